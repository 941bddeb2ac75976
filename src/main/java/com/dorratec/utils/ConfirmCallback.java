/*
 * One-method callback run when the dialog from showSimpleDialog is clicked.
 */
package com.dorratec.utils;

public interface ConfirmCallback {
    void onConfirm();
}
