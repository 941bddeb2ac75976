/*
 * Shows a non-cancelable visitor-mode prompt whose choices come from a string array, with the
 * first entry preselected; picking an entry dismisses the dialog and, for the first two entries,
 * opens another page.
 */
package com.dorratec.ui.dialog;

import android.content.Context;
import android.view.View;

import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.vip.VipBundleBuilder;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.ItemClickCallback;
import com.spa.dorratec.R;

public class VisitorModeDialog extends CustomDialog implements ItemClickCallback {
    private PageId pageId = PageId.orDefault(null);
    public VisitorModeDialog(Context context, String message) {
        super(context);

        setTitle(R.string.visitor_mode_dialog_title);
        setMessage(message);
        setSingleChoiceItems(ResourceHelper.getStringArray(R.array.visitorModeTipsDialogBtns),0,this);
        setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        // This dialog's own page id; it is sent as the page id in the bundle of the first choice's
        // navigation.
        pageId = new PageIdBuilder().
                setPageId(30062).
                setCode(77).build();
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Dismissed before the switch, so any position other than 0 or 1 only closes the dialog.
        this.dismiss();
        switch (pos){
            case 0:
                PageNavigator.navigateTo(new PageIdBuilder().setPageId(30058).setCode(20).build(),
                        new VipBundleBuilder().
                                setEventId(30013).
                                setPageId(pageId).toBundle());
                break;
            case 1:
                PageNavigator.openPage(30029);
                break;
        }
    }
}
