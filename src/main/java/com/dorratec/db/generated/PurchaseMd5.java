/*
 * Holds one row of PURCHASE_MD5 as a plain object: an order id, a product id, a checksum string
 * and an integer type, plus the row id. Every field is a boxed type so that a NULL column can come
 * back as null; nothing here computes or checks the checksum.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END

/**
 * Entity of PurchaseMd5Dao, table PURCHASE_MD5. The checksum of one store purchase.
 */
public class PurchaseMd5 {

    private Long id;
    private String orderId;
    private String productId;
    private String md5;
    private Integer type;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public PurchaseMd5() {
    }

    /**
     * The arguments follow column order 0 to 4 as PurchaseMd5Dao.readEntity passes them; orderId
     * and productId are both String, so swapping them still compiles but stores each in the
     * other's column.
     */
    public PurchaseMd5(Long id, String orderId, String productId, String md5, Integer type) {
        this.id = id;
        this.orderId = orderId;
        this.productId = productId;
        this.md5 = md5;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
