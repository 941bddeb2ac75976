/*
 * Pairs a store sku string with an integer code as public mutable fields, with no checks on
 * either.
 */
package com.lorlerex.billing;

/**
 * <p>getName:ProductRef</p>
 *
 */
class ProductRef {

    /**
     * 商品id
     */
    public String sku;
    /**
     * 商品编号
     */
    public int code;

    public ProductRef(String sku,int code){
        this.sku = sku;
        this.code = code;
    }
}
