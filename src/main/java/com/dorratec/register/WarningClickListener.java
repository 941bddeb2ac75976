package com.dorratec.register;

import android.view.View;

/**
 * Receives clicks on a WarningTextView's text, with the clicked view.
 */
public interface WarningClickListener {

    /**
     * click
     */
    void onWarningClick(View view);
}
