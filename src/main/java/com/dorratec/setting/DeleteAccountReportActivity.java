/*
 * Shows the delete-account reason form and sends its answers. DeleteAccountReportView reports
 * through onSendStateChanged whether any reason is chosen or typed, and that flag drives the right
 * title-bar item. The center title-bar handler builds and sends the request with a
 * DeleteAccountCallback and shows a loading dialog. The callback later calls clearContent and
 * nulls sendRequest, so at most one request stays attached.
 */
package com.dorratec.setting;

import android.app.Dialog;
import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.common.MainHandler;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.spa.dorratec.R;

public class DeleteAccountReportActivity extends BaseActivity implements SendStateListener {
    private DeleteAccountReportView reportView = null;
    Dialog loadingDialog = null;
    /**
     * Request in flight, or null; the callback resets it when the request ends.
     */
    MsgPacket sendRequest = null;
    /**
     * Read from the "bundle_type" extra that ReportArgsBuilder writes; 0 when absent. Type 0
     * passes true to the packet builder, and type 1 clears the stored email on success.
     */
    int reportType = 0;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        this.pageId = new PageIdBuilder().setPageId(30059).setCode(78).build();
        this.transitionType = 2;
        this.statusBarTranslucent = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.reportType = bundle.getInt("bundle_type", 0);
        }
        this.reportView = new DeleteAccountReportView(this);
        this.reportView.setOnSendStateChangeListener(this);
        setContentView(this.reportView);
        // The final false starts the right item off, matching an empty form until the view reports
        // a change.
        setTitleBarColorsWithVisibility(R.string.cancel, R.string.delete_account_report_page_title, R.string.delete_account_report_page_title_right_btn, false);
    }

    @Override
    public void onSendStateChanged(boolean z) {
        setTitleBarColorsWithVisibility(R.string.cancel, R.string.delete_account_report_page_title, R.string.delete_account_report_page_title_right_btn, z);
    }

    @Override
    public boolean onTitleBarItemLeft(TitleBarItem titleBarItem) {
        finish();
        return true;
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem titleBarItem) {
        // A repeat tap detaches the earlier request from NetworkManager before this field is
        // replaced.
        if (this.sendRequest != null) {
            NetworkManager.getInstance().detachRequest(this.sendRequest);
        }
        this.sendRequest = PacketBuilder.makeDeleteAccountReqPacket(this.reportView.getReportData(), this.reportType == 0, new DeleteAccountCallback(this));
        // The loading dialog appears only when a packet was built; with a null packet nothing is
        // sent and no loading state is shown.
        if (this.sendRequest != null) {
            NetworkManager.getInstance().send(this.sendRequest);
            this.loadingDialog = DialogFactory.createCancelableDialog(this, -1, null);
            this.loadingDialog.show();
        }
        return true;
    }

    final void clearContent() {
        // Queues a DismissDialogTask through MainHandler instead of dismissing inline; the task
        // reads loadingDialog when it runs, so it dismisses whichever dialog is current at that
        // moment.
        MainHandler.post(new DismissDialogTask(this));
    }
}
