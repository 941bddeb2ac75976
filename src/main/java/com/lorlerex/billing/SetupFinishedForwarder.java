/*
 * Bridges the billing client's setup result onto the given MessageHandler as MSG_SETUP_FINISHED,
 * which ends STATE_INIT and lets deferred requests run.
 */
package com.lorlerex.billing;

import com.libs.billing.util.BillingResult;
import com.libs.billing.util.SetupFinishedListener;

class SetupFinishedForwarder implements SetupFinishedListener {
    final MessageHandler handler;

    SetupFinishedForwarder(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSetupResult(BillingResult result) {
        handler.obtain(MessageHandler.MSG_SETUP_FINISHED, result).sendToTarget();
    }
}
