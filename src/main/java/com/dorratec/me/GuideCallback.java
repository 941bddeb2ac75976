/*
 * Called by the guide view when its confirm button is pressed.
 */
package com.dorratec.me;

public interface GuideCallback {

    void onConfirm();

}
