/*
 * A detail row that wraps a WarningTextView and an arrow image, passing content, hint, warning,
 * length and editability calls through to the WarningTextView. initViews looks the children up by
 * id and must run before any of those calls, or contentView is still null. Once an
 * InfoItemClickListener is set, the row takes every touch itself.
 */
package com.dorratec.register;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlerex.common.MainHandler;
import com.spa.dorratec.R;

/**
 * 详情的item
 */
public class RegisterInfoItem extends RelativeLayout {

    public RegisterInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        contentView = (WarningTextView) findViewById(R.id.register_info_item_content);
        arrowView = (ImageView) findViewById(R.id.register_info_item_arrow);

        // The arrow follows arrowVisible as it is at this call; the field starts false.
        if (arrowVisible) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    public void showWarning() {
        contentView.showWarning();
    }

    public void setContent(String content) {
        contentView.setContent(content);
    }

    public void setContentSelection(int index) {
        contentView.setContentSelection(index);
    }

    public void setHintAndWarning(String warning) {
        // The same text serves as the hint and as the warning that showWarning displays.
        this.setHint(warning);
        this.setWarning(warning);
    }

    public void setWarning(String warning) {
        contentView.setWarning(warning);
    }

    public void setContentMaxLength(int maxLength) {
        this.contentView.setContentMaxLength(maxLength);
    }

    public void setContentTextSize(int textSize) {
        this.contentView.setTextSize(textSize);
    }

    public void setEditable(boolean editable) {
        contentView.setEditable(editable);
    }

    public void setHint(String hint) {
        contentView.setHint(hint);
    }

    public String getContent() {
        return contentView.getContent();
    }

    public void setOnInfoItemClick(InfoItemClickListener listener) {
        clickListener = listener;
    }

    public void scheduleAction(long dueTime) {
        // Posts a FocusInputRunnable for this row on the main handler, delayed by dueTime.
        MainHandler.postDelayed(new FocusInputRunnable(this), dueTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With a listener, every touch is consumed and the listener fires only on ACTION_DOWN, so
        // children such as the edit field get no touches; without one, normal dispatch runs.
        boolean ret = false;
        if (clickListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                clickListener.onItemClick(RegisterInfoItem.this);
            }
            ret = true;
        } else {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    private InfoItemClickListener clickListener = null;
    private boolean arrowVisible = false;
    private ImageView arrowView;
    WarningTextView contentView;
}
