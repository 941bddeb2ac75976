/*
 * Builds a message dialog whose positive button opens the system location settings screen and then
 * forwards the click to the caller's listener; the negative button has no listener of its own.
 */
package com.dorratec.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.lorlerex.ui.CustomDialog;
import com.spa.dorratec.R;

/**
 * Asks the user to turn on location: the positive button opens the system location settings and
 * then tells the listener; cancel only dismisses.
 */
public class GpsDialog extends CustomDialog {

    public GpsDialog(final Context context, final DialogInterface.OnClickListener listener) {
        super(context);
        setMessageRes(R.string.gps_dialog_message);
        setNegativeButtonRes(R.string.cancel, null);
        setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Starting an activity from a context that may not be an Activity requires a new
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // The caller hears of the click only after the settings screen was requested, with
                // the same dialog and button id.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        });
    }
}
