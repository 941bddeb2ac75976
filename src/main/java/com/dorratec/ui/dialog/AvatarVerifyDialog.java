/*
 * Builds a centred vertical layout with an icon above a message, styled from dimension and colour
 * resources, and closes itself a fixed time after each show. The icon and message are set through
 * the resource setters before or after showing; the timer starts in show.
 */
package com.dorratec.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

/**
 * Short notice of an icon above a message; it dismisses itself once the given time has passed.
 */
public class AvatarVerifyDialog extends BaseDialog {
    private final int duration;

    private final ImageView iconView;

    private final SpaTextView messageView;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AvatarVerifyDialog(Context context, int duration) {
        super(context);
        this.duration = duration;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding);
        layout.setPadding(padding, padding, padding, padding);

        iconView = new ImageView(context);
        layout.addView(iconView);

        messageView = new SpaTextView(context);
        messageView.setGravity(Gravity.CENTER);
        // getDimensionPixelSize yields pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_msg_text_size));
        messageView.setTextColor(ResourceHelper.getColor(R.color.custom_dialog_msg_text_color));
        layout.addView(messageView);

        setContentView(layout);
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setMessageResource(int resId) {
        messageView.setText(resId);
    }

    @Override
    public void show() {
        super.show();
        // Each show posts its own dismiss, duration milliseconds later on the main thread; the
        // isShowing check makes it do nothing if the dialog was already closed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, duration);
    }
}
