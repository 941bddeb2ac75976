/*
 * Receives the RegisterView once its next button passes every required-field check.
 */
package com.dorratec.register;

public interface RegisterSubmitListener {
    public void onSubmit(RegisterView v);
}
