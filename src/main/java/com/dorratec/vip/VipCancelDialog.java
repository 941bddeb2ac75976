/*
 * A dialog asking why a VIP purchase was dropped, with five full-width buttons stacked in a
 * vertical container set as the dialog content. The four reason buttons report their text under
 * event 10309, the cancel button sends a buy-VIP-cancel packet to the server, and any button
 * closes the dialog afterwards.
 */
package com.dorratec.vip;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratec.packet.PacketBuilder;
import com.dorratec.ui.dialog.DialogButton;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.report.ReportSender;
import com.lorlerex.ui.CustomDialog;
import com.spa.dorratec.R;

public class VipCancelDialog extends CustomDialog implements View.OnClickListener {

    /**
     * Vertical layout that holds every button; it must exist before addButton is called, which the
     * constructor ensures.
     */
    private LinearLayout container = null;
    private DialogButton tooExpensiveBtn = null;
    private DialogButton notForMeBtn = null;
    private DialogButton wantMoreBtn = null;
    private DialogButton justBrowsingBtn = null;
    private DialogButton cancelBtn = null;

    public VipCancelDialog(Context context) {
        super(context);
        setTitle(R.string.vip_purchase_cancel_dialog_title);
        setMessageRes(R.string.vip_purchase_cancel_dialog_msg);

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        setContent(container);

        // Buttons are added in display order, all in the plain style with the same top margin, and
        // all share this dialog as click listener.
        tooExpensiveBtn = addButton(R.string.vip_purchase_cancel_dialog_btns_too_expensive, false, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding), this);
        notForMeBtn = addButton(R.string.vip_purchase_cancel_dialog_btns_not_for_me, false, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding), this);
        wantMoreBtn = addButton(R.string.vip_purchase_cancel_dialog_btns_want_more_privileges, false, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding), this);

        justBrowsingBtn = addButton(R.string.vip_purchase_cancel_dialog_btns_just_browsing, false, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding), this);
        cancelBtn = addButton(R.string.cancel, false, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding), this);
    }

    /**
     * Builds a text button, attaches the listener and appends it to the container at full width
     * with the given top margin; it returns the button so onClick can tell them apart by identity.
     */
    private DialogButton addButton(int textRid, boolean highlight, int topMargin, View.OnClickListener listener) {
        DialogButton button = new DialogButton(getContext());
        button.showText();
        button.updateStyle(highlight, true);
        button.setText(ResourceHelper.getString(textRid));
        button.setOnClickListener(listener);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        container.addView(button, lp);
        return button;
    }

    @Override
    public void onClick(View view) {
        // 后台统计数据
        if (view == tooExpensiveBtn || view == notForMeBtn || view == wantMoreBtn || view == justBrowsingBtn) {
            // The reported value is the button's own localized text, so the data depends on the
            // display language.
            ReportSender.reportValue(10309, ((DialogButton)view).getText());
        } else if (view == cancelBtn) {
            // The packet is only sent when the builder returns one.
            MsgPacket packet = PacketBuilder.makeBuyVipCancelPacket(null);
            if (packet != null) {
                NetworkManager.getInstance().send(packet);
            }
        }
        
        // Runs after every click, so any button closes the dialog.
        dismiss();
    }
}
