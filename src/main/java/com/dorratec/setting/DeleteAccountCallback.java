/*
 * Handles the result of the delete-account request that DeleteAccountReportActivity sends, and
 * writes back into that activity's package-visible fields. A response dismisses the loading dialog
 * and logs out. A failed retry dismisses it and shows a network notice. Both paths clear
 * sendRequest, so the next send does not detach a finished request.
 */
package com.dorratec.setting;

import com.dorratec.main.PublicSettings;
import com.dorratec.main.LifeCycleManager;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.network.RetryHandler;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.spa.dorratec.R;

class DeleteAccountCallback extends RetryHandler {
    final DeleteAccountReportActivity activity;

    DeleteAccountCallback(DeleteAccountReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Packet<?> packet, Packet<?> packet2) {
        // Type 1 also forgets the remembered email account; reportType comes from the
        // "bundle_type" extra.
        if (this.activity.reportType == 1) {
            PublicSettings.getInstance().setLatestEmailAccount((String) null);
        }
        this.activity.clearContent();
        this.activity.sendRequest = null;
        LifeCycleManager.getInstance().logout();
    }

    @Override
    public void onRetryFailed(Packet<?> packet, SocketStatus socketStatus) {
        this.activity.clearContent();
        DialogFactory.createOkDialog(this.activity, R.string.note, R.string.recommend_background_tips_network_unavailable, null).show();
        this.activity.sendRequest = null;
    }
}
