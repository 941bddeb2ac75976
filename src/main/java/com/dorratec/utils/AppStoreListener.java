/*
 * Dialog button listener that opens the app store page for the stored url from the stored
 * activity, ignoring the dialog and button index; showUpdateDialog attaches it to the Update
 * button.
 */
package com.dorratec.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorlerex.common.UiUtils;

final class AppStoreListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String url;

    AppStoreListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int button_index) {
        UiUtils.openAppStorePage(this.activity, this.url);
    }
}
