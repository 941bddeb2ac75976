/*
 * Vertical layout inflated from chat_conversation_empty_view, holding top tips text, bottom tips
 * text and a badged avatar. Each public method passes text, an image URL or a click listener
 * straight through to one of those three child views.
 */
package com.dorratec.chat.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratec.utils.ImageLoader;
import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.badge.BadgeImageView;
import com.spa.dorratec.R;

public class ChatConversationEmptyView extends LinearLayout {
    private SpaTextView topTipsView;
    private SpaTextView bottomTipsView;
    private BadgeImageView headView;

    public ChatConversationEmptyView(Context context) {
        this(context, null);
    }

    public ChatConversationEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_conversation_empty_view, this);
        setOrientation(LinearLayout.VERTICAL);

        topTipsView = (SpaTextView) findViewById(R.id.chat_conversation_empty_view_top_tips);
        bottomTipsView = (SpaTextView) findViewById(R.id.chat_conversation_empty_view_bottom_tips);
        headView = (BadgeImageView) findViewById(R.id.chat_conversation_empty_view_head);

        // The avatar uses the hierarchy from ImageLoader.createLoadFailHierarchy, and its badge
        // text sits at the bottom-right corner.
        headView.getImageView().setHierarchy(ImageLoader.createLoadFailHierarchy(getResources()).build());
        headView.setBadgeTextGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }

    public void setTopTipsText(String text) {
        topTipsView.setText(text);
    }

    public void setBottomTipsText(String text) {
        bottomTipsView.setText(text);
    }

    public String getBottomTipsText(){
        // Returns the bottom text as it is currently displayed, converted to a String.
        return bottomTipsView.getText().toString();
    }

    public void setHeadImage(String url) {
        ImageLoader.loadImage(headView.getImageView(), url, 220);
    }

    public void setOnHeadClickListener(View.OnClickListener l) {
        headView.setOnClickListener(l);
    }
}
