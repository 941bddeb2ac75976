/*
 * Callbacks for back and next navigation and for registration starting and finishing.
 */
package com.dorratec.register;

public interface RegisterActionListener {
    public void onBackClicked();
    public void onNextClicked();
    public void onRegisterStart();
    public void onRegisterFinish();
}
