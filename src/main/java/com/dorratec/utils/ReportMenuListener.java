/*
 * Click handler for the three-item menu from showReportBlockMenu. Index 0 starts the report screen
 * for the user with the given type. Index 1 builds and shows the add-to-blocklist confirmation,
 * whose Add button later runs BlockUserListener with blockCallback. Index 2, cancel, and any other
 * index do nothing. The report screen starts from activity, while the confirmation is built with
 * context.
 */
package com.dorratec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.dorratec.profile.ReportActivity;

final class ReportMenuListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final ActionCallback blockCallback;
    final Context context;
    final int reportType;
    final String userIdString;
    final String userName;
    final int userId;

    ReportMenuListener(Activity activity, int userId, String userName, int reportType, Context context, String userIdString, ActionCallback blockCallback) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
        this.reportType = reportType;
        this.context = context;
        this.userIdString = userIdString;
        this.blockCallback = blockCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int button_index) {
        switch (button_index) {
            case 0:
                ReportActivity.start(this.activity, this.userId, this.userName, this.reportType);
                break;
            case 1:
                DialogFactory.showAddToBlocklistDialog(this.context, this.userId, this.userIdString, this.blockCallback).show();
                break;
            default:
                break;
        }
    }
}
