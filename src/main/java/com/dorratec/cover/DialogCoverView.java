/*
 * Cover that at once shows a non-cancelable CustomDialog. Type 1 starts from a preset title,
 * message and an OK button that logs out, and any non-null strings passed in then replace those
 * parts. Dismissing the dialog clears the field and reports result 3 through
 * DialogDismissListener.
 */
package com.dorratec.cover;

import android.content.Context;

import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.DialogBuilder;
import com.spa.dorratec.R;

public class DialogCoverView extends CoverBaseView
{
    /**
     * Package-private so DialogDismissListener can null it on dismiss; while non-null, back
     * presses are checked against its showing state.
     */
    CustomDialog dialog = null;

    public DialogCoverView(
    		Context context,
            int type,
            String title,
            String msg,
            String positiveStr,
            String negativeStr)
    {
        super(context);

        DialogBuilder dialogBuilder = new DialogBuilder(context);
        // Presets are applied first so the explicit strings below replace them.
        buildDialog(type, dialogBuilder);

        if (title != null)
        {
            dialogBuilder.setTitle(title);
        }

        if (msg != null)
        {
            dialogBuilder.setMessage(msg);
        }

        if (positiveStr != null)
        {
            // For type 1 a custom positive label keeps the logout action; for other types the
            // button gets no listener.
            dialogBuilder.setPositiveButton(positiveStr, type == 1 ? new DialogConfirmListener(this) : null);
        }

        if (negativeStr != null)
        {
            dialogBuilder.setNegativeButton(negativeStr, null);
        }

        dialog = dialogBuilder.create();
        // Not cancelable, so back or outside taps do not close the dialog.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
    }


    private void buildDialog(int type, DialogBuilder dialogBuilder)
    {
        switch (type)
        {
        case 1:
            dialogBuilder.setTitleRes(R.string.dialog_session_cannot_decrypt_title)
                    .setMessageRes(R.string.dialog_server_cannot_decrypt_tips)
                    .setPositiveButtonRes(R.string.ok, new DialogConfirmListener(this));
            break;
        default:
            break;
        }
    }

    @Override
    public boolean handleBackPressed()
    {
        // Consumes back while the dialog is showing; otherwise the activity handles it.
        return dialog != null && dialog.isShowing();
    }
}
