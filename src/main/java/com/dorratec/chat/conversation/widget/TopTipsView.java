/*
 * Builds a notice row from the other_temp_tops_tips_item_view layout and keeps its text view for
 * setTipsText. It then sets RecyclerView layout params so the row spans the list width.
 */
package com.dorratec.chat.conversation.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class TopTipsView extends FrameLayout {
    private SpaTextView tipsView;

    public TopTipsView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.other_temp_tops_tips_item_view, this);
        tipsView = findViewById(R.id.other_temp_tops_tips_item_view_top_tips);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_margin);
        lp.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_margin);
        // Only the left, right and top margins are set, so the bottom margin stays 0;
        // TimeTipsView, by contrast, sets equal top and bottom margins.
        lp.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_y_margin);
        setLayoutParams(lp);

    }

    public void setTipsText(CharSequence tips) {
        tipsView.setText(tips);
    }
}
