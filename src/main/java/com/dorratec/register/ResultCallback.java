/*
 * Callback that receives an EmailInputView when a result is returned.
 */
package com.dorratec.register;

public interface ResultCallback {

    /**
     * 结果返回
     */
    void onResult(EmailInputView eiv);
}
