/*
 * Row of two SquareCardView items, left and right, created with the same page id. bind shows or
 * hides each side based on its card. setOnClickListeners attaches a separate handler to each side,
 * and the getters expose both items.
 */
package com.dorratec.square;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.main.window.PageId;

public class DoubleCardView extends LinearLayout {
    
    private SquareCardView leftItem = null;
    private SquareCardView rightItem = null;
    private PageId pageId = null;

    public DoubleCardView(PageId id, Context context) {
        super(context);
        pageId = id;
        setOrientation(HORIZONTAL);
        leftItem = new SquareCardView(pageId, context);
        rightItem = new SquareCardView(pageId, context);
        addView(leftItem);
        addView(rightItem);
    }
    
    /**
     * Edits the items' existing LinearLayout params in place, so it must run after both are added.
     * The left item gets space on both sides and the right only on its right, so a gap of space
     * appears at each edge and between them.
     */
    public void setHorizontalSpace(int space) {
        ((LayoutParams) leftItem.getLayoutParams()).leftMargin = space;
        ((LayoutParams) leftItem.getLayoutParams()).rightMargin = space;
        ((LayoutParams) rightItem.getLayoutParams()).rightMargin = space;
    }
    
    /**
     * A null side is set to GONE, not INVISIBLE, so it frees its room; headSize (the card width)
     * passes through to each bound item.
     */
    public void bind(SquareCard left, SquareCard right, int headSize) {
        if (left != null) {
            leftItem.setVisibility(VISIBLE);
            leftItem.bind(left, headSize);
        } else {
            leftItem.setVisibility(GONE);
        }
        if (right != null) {
            rightItem.setVisibility(VISIBLE);
            rightItem.bind(right, headSize);
        } else {
            rightItem.setVisibility(GONE);
        }
    }
    
    public void setOnClickListeners(View.OnClickListener leftClick, View.OnClickListener rightClick) {
        leftItem.setOnClickListener(leftClick);
        rightItem.setOnClickListener(rightClick);
    }
    
    public SquareCardView getLeftItem() {
        return leftItem;
    }
    
    public SquareCardView getRightItem() {
        return rightItem;
    }

}
