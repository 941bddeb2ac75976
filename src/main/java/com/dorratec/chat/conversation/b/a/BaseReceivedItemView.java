/*
 * Builds the row layout shared by the received chat item views in this package: an avatar on the
 * left and a bubble that holds subclass content plus an optional mask overlay. Subclasses call
 * addContentView from their constructors to fill contentLayout. Callers attach one
 * BaseReceivedItemViewListener, whose callbacks fire from HeadClickListener for avatar taps and
 * from ContentLongClickListener for long presses on the content. The mask is resized to the
 * content after each draw, so setShowMask only has to toggle it and invalidate.
 */
package com.dorratec.chat.conversation.b.a;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorratec.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

public class BaseReceivedItemView extends LinearLayout {
    private SimpleDraweeView headView;
    private View contentMask;

    protected FrameLayout contentAndMaskLayout;
    protected LinearLayout contentLayout;
    /**
     * Read directly by HeadClickListener and ContentLongClickListener; while it is null, avatar
     * taps are ignored and long presses are not consumed.
     */
    BaseReceivedItemViewListener listener;

    public BaseReceivedItemView(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
        this.setPadding(0, getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_y_padding), 0,
                getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_y_padding));

        // Inflates into this view itself, so the ids looked up below belong to the children of the
        // base_received_item layout.
        LayoutInflater.from(context).inflate(R.layout.base_received_item, this);

        headView = findViewById(R.id.base_received_item_head);
        headView.setOnClickListener(new HeadClickListener(this));
        headView.setHierarchy(ImageLoader.createLoadFailHierarchy(getResources()).build());

        contentAndMaskLayout = findViewById(R.id.base_received_item_content_and_mask_layout);

        contentLayout = findViewById(R.id.base_received_item_content_layout);
        contentMask = findViewById(R.id.base_received_item_content_mask);
        contentLayout.setOnLongClickListener(new ContentLongClickListener(this));
    }

    public void setBaseRecvItemViewListener(BaseReceivedItemViewListener l) {
        listener = l;
    }

    public void loadHeadImage(String url) {
        ImageLoader.loadImage(headView, url, 160);
    }

    /**
     * With null params the content layout's default layout params are used; views appear in the
     * order they are added.
     */
    public void addContentView(View view, LinearLayout.LayoutParams lp1) {
        if (lp1 != null) {
            contentLayout.addView(view, lp1);
        } else {
            contentLayout.addView(view);
        }
    }

    /**
     * Runs after the children have drawn, so the content layout already has its laid-out size when
     * the mask copies it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        updateMaskSize();
    }

    protected void updateMaskSize() {
        // A GONE mask is skipped, so its params change only while it is shown.
        if (contentMask.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)contentMask.getLayoutParams();

            params.width  = contentLayout.getWidth();
            params.height = contentLayout.getHeight();

            contentMask.setLayoutParams(params);
        }
    }

    /**
     * Shows or hides the mask over the content; the invalidate at the end leads to a redraw, where
     * dispatchDraw sizes the mask to the content.
     */
    public void setShowMask(boolean showMask) {
        contentMask.setVisibility(showMask ? View.VISIBLE : View.GONE);
        if (showMask) {
            // Widens short content to at least the mask minimum, and updateMaskSize then copies
            // that width to the mask.
            contentLayout.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_content_layout_mask_min_width));
        } else {
            contentLayout.setMinimumWidth(0);
        }

        invalidate(); // mask刷新
    }
}
