/*
 * Flip view holding a two-slot queue of square cards that BoostFlipAdapter renders as pages.
 * pushCard moves nextCard into currentCard and stores the new card as nextCard. It then refreshes
 * the adapter and, when the page count is not 1, flips to page 1 so the newest card shows.
 */
package com.dorratec.square;

import android.content.Context;

import com.dorratec.db.generated.SquareCard;
import com.libs.flipview.FlipView;

public class BoostFlipView extends FlipView {
	
	SquareCard currentCard = null;
	SquareCard nextCard = null;
    int headSize = 0;
    private BoostFlipAdapter adapter = null;
    private int index = 0;
	
    public BoostFlipView(int headSize, int index, Context context) {
		super(context);
		this.headSize = headSize;
		this.index = index;
		adapter = new BoostFlipAdapter(this);
		setAdapter(adapter);
	}
    
    public BoostHeadView getCurrentBoostHeadView() {
        return (BoostHeadView) getChildAt(1);
    }
    
    public void pushCard(SquareCard card) {
		if (card != null) {
			currentCard = nextCard;
			nextCard = card;
			adapter.notifyDataSetChanged();
			if (getPageCount() != 1) {
				smoothFlipTo(1);
			}
		}
	}

}
