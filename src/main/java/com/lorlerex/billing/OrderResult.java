package com.lorlerex.billing;

import com.lorlerex.network.proto.SessionRecord;
import com.libs.billing.util.CustomRequest;

/**
 * <p>getName:OrderResult</p>
 * 购买结果回传
 *
 */
class OrderResult {
    final PurchaseHelper owner;
    public boolean success;
    public CustomRequest result;
    public SessionRecord response;
    public String message;

    public OrderResult(PurchaseHelper owner, boolean success, CustomRequest result, SessionRecord response, String message){
        this.owner = owner;
        this.success = false;
        this.success = success;
        this.result = result;
        this.response = response;
        this.message = message;
    }
}
