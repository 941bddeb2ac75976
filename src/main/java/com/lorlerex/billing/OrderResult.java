/*
 * Plain holder for one purchase outcome: a success flag, the store Purchase, the server
 * SessionRecord and a message, tied to the PurchaseHelper that made it; every field but owner is
 * public and mutable.
 */
package com.lorlerex.billing;

import com.lorlerex.network.proto.SessionRecord;
import com.libs.billing.util.Purchase;

/**
 * <p>getName:OrderResult</p>
 * 购买结果回传
 *
 */
class OrderResult {
    final PurchaseHelper owner;
    public boolean success;
    public Purchase result;
    public SessionRecord response;
    public String message;

    public OrderResult(PurchaseHelper owner, boolean success, Purchase result, SessionRecord response, String message){
        this.owner = owner;
        this.success = false;
        this.success = success;
        this.result = result;
        this.response = response;
        this.message = message;
    }
}
