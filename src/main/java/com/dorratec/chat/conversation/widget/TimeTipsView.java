/*
 * Builds a centred time label for the conversation list. The constructor styles a SpaTextView from
 * resources and places it wrap-sized and horizontally centred inside this frame. It then gives the
 * frame RecyclerView layout params with side and vertical margins, so the view is ready to be used
 * as a list item. setTimeText only changes the text.
 */
package com.dorratec.chat.conversation.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class TimeTipsView extends FrameLayout {
    private SpaTextView timeView;

    public TimeTipsView(Context context) {
        super(context);

        timeView = new SpaTextView(context);
        timeView.setBackgroundResource(R.color.chat_conversation_list_item_view_notice_bkg);
        timeView.setTextSizePixelResId(R.dimen.chat_conversation_list_item_view_time_textsie);
        timeView.setPadding(ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_padding),
                ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_y_padding),
                ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_padding),
                ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_y_padding));
        timeView.setTextColorResId(R.color.chat_conversation_list_item_view_time_textcolor);
        // Wrap-sized and centred horizontally, so the background colour covers only the text and
        // its padding, not the full width of the row.
        addView(timeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        // RecyclerView params let the view serve as a list child; the frame spans the list width
        // while its height follows the label.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_margin);
        lp.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_margin);
        lp.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_time_y_margin);
        lp.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_time_y_margin);
        setLayoutParams(lp);
    }

    public void setTimeText(CharSequence time) {
        timeView.setText(time);
    }
}
