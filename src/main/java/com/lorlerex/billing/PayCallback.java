/*
 * One call per finished purchase: an integer result and message text.
 */
package com.lorlerex.billing;

/**
 * Told how a purchase ended: 0 on success, otherwise the failure step, with a message.
 */
public interface PayCallback {
    void onPayResult(int result, String msg);
}
