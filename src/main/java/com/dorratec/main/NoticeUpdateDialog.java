/*
 * A CustomDialog showing a title, text, remote icon and one update button from the
 * notice_update_dialog layout. The constructor inflates the layout and looks up the views once;
 * the setters only write into those views, so they can be called in any order.
 */
package com.dorratec.main;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratec.ui.dialog.DialogButton;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

/**
 * Notice and Update Dialog
 *
 */
public class NoticeUpdateDialog extends CustomDialog {

    private SpaTextView titleView2 = null;
    private SpaTextView contentView = null;
    private SimpleDraweeView iconView = null;
    private DialogButton updateButton = null;

    public NoticeUpdateDialog(Context context) {
        super(context);
        // This local shadows the contentView field, which is why the text view below is assigned
        // through this.contentView.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.notice_update_dialog, null);
        titleView2 = (SpaTextView) contentView
                .findViewById(R.id.notice_update_dialog_title);
        this.contentView = (SpaTextView) contentView
                .findViewById(R.id.notice_update_dialog_content);
        iconView = (SimpleDraweeView) contentView
                .findViewById(R.id.notice_update_dialog_icon);
        updateButton = (DialogButton) contentView
                .findViewById(R.id.notice_update_dialog_update_btn);
        // The button text is fixed here; callers only attach the click handler through
        // setUpdateClickListener.
        updateButton.setText(ResourceHelper
                .getString(R.string.notice_update_dialog_notice_btn));
        updateButton.showText();
        updateButton.updateStyle(true, true);
        setContent(contentView);
    }

    public void setUpdateClickListener(View.OnClickListener listener)
    {
        updateButton.setOnClickListener(listener);
    }

    public void setTitle2(String title) {
        titleView2.setText(title);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setIcon(String url) {
        // url must be non-null, as it goes straight to Uri.parse; SimpleDraweeView then loads the
        // image from that URI.
        iconView.setImageURI(Uri.parse(url));
    }

}
