/*
 * Horizontal row of five BoostFlipView slots, each one fifth of the screen wide. Card i goes to
 * slot i through pushCard, both at construction and in setCards. Slots past the list size keep
 * what they show. Head size and row height come only from the screen width and the item margins,
 * so getViewHeight works without a row instance.
 */
package com.dorratec.square;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.main.window.PageId;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.ValueUtils;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class BoostRowView extends LinearLayout {

    private PageId pageId = PageId.orDefault(null);
    private List<BoostFlipView> itemViews = null;

    public BoostRowView(PageId id, Context context, List<SquareCard> cards) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        pageId = PageId.orDefault(id);
        setClipChildren(true);
        setClipToPadding(true);
        itemViews = new ArrayList<BoostFlipView>();
        int headSize = getHeadSize();
        int size = ValueUtils.sizeOf(cards);
        for (int i = 0; i < 5; i++) {
            BoostFlipView fv = new BoostFlipView(headSize, i, context);
            addView(fv, new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemViews.add(fv);
            if (size > i) {
                fv.pushCard(cards.get(i));
            }
        }
    }
    
    public static int getViewHeight() {
        return getHeadSize() + 2 * ResourceHelper.getDimensionPixelSize(R.dimen.card_square_boost_layout_item_y_margin);
    }
    
    private static int getHeadSize() {
        // Example: a 1080 px screen with a 12 px x-margin gives (1080 - 120) / 5 = 192 px. Head
        // plus both margins is then 216, exactly one fifth.
        return (ScreenUtils.getScreenWidth()
                - 2 * 5 * ResourceHelper.
                getDimensionPixelSize(R.dimen.card_square_boost_layout_item_x_margin)) / 5;
    }
    
    public void setCards(List<SquareCard> cards) {
    	int size = ValueUtils.sizeOf(cards);
        for (int i = 0; i < 5; i++) {
            BoostFlipView fv = itemViews.get(i);
            // Each call pushes again, so the slot keeps its previous card as currentCard and flips
            // to the new one.
            if (size > i) {
                fv.pushCard(cards.get(i));
            }
        }
    }

}
