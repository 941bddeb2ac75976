/*
 * Supplies a BoostFlipView with up to two pages, read straight from the view's currentCard and
 * nextCard fields. Position 0 is currentCard when set, otherwise nextCard. Any second page is
 * nextCard. A card with a null id becomes a BoostItemView that posts a BoostClickEvent on click.
 * Any other card becomes a BoostHeadView that posts an ItemClickEvent. Both are sized from
 * headSize plus the item margins.
 */
package com.dorratec.square;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.dorratec.db.generated.SquareCard;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class BoostFlipAdapter extends BaseAdapter {

	final BoostFlipView flipView;

	/**
	 * Only the length is read, so getViewTypeCount reports the two types, 0 and 1, that
	 * getItemViewType returns.
	 */
	private final int[] viewTypes = new int[] { 0, 1 };

	BoostFlipAdapter(BoostFlipView flipView) {
		this.flipView = flipView;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		// Counts the non-null slots, giving 0, 1 or 2 pages. Because pushCard fills nextCard
		// first, one pushed card gives a count of 1.
		return (flipView.currentCard == null ? 0 : 1)
				+ (flipView.nextCard == null ? 0 : 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			if (convertView == null) {
				convertView = new BoostItemView(flipView, flipView.getContext());
				// The container is headSize square with x and y margins on both sides, the same
				// outer size a head view gets below.
				android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
						flipView.headSize, flipView.headSize);
				params.leftMargin = ResourceHelper
						.getDimensionPixelSize(R.dimen.card_square_boost_layout_item_x_margin);
				params.rightMargin = params.leftMargin;
				params.topMargin = ResourceHelper
						.getDimensionPixelSize(R.dimen.card_square_boost_layout_item_y_margin);
				params.bottomMargin = params.topMargin;
				((BoostItemView)convertView).setContainerLayoutParams(params);
			}
			// A new listener is attached on every call, including for recycled views.
			convertView.setOnClickListener(new BoostOpenClickListener(this));
		} else if (getItemViewType(position) == 1) {
			BoostHeadView card = null;
			if (convertView == null) {
				card = new BoostHeadView(flipView.getContext());
				convertView = card;
				// Example: headSize 100 with margins 8 and 6 gives a 116 by 112 frame around a
				// centred 100 by 100 image.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(flipView.headSize
						+ 2 * ResourceHelper
								.getDimensionPixelSize(R.dimen.card_square_boost_layout_item_x_margin),
						flipView.headSize
								+ 2 * ResourceHelper
										.getDimensionPixelSize(R.dimen.card_square_boost_layout_item_y_margin));
				card.setSetImageSizeFitHeadView(false);
				card.setLayoutParams(params);
				card.setImageWidth(flipView.headSize);
				card.setImageHeight(flipView.headSize);
				card.requestLayout();
				card.setImageGravity(Gravity.CENTER);
			} else {
				card = (BoostHeadView) convertView;
				convertView = card;
			}
			// Uses the same position-to-card rule as getItemViewType, so the bound card matches
			// the type chosen for this position.
			if (flipView.currentCard == null) {
				card.bindCard(flipView.nextCard);
			} else {
				if (position == 0) {
					card.bindCard(flipView.currentCard);
				} else {
					card.bindCard(flipView.nextCard);
				}
			}
			card.setOnClickListener(new BoostItemClickListener(this, card));
		}
		return convertView;
	}

	// A card without an id shows the boost entry, otherwise a head view.
	@Override
	public int getItemViewType(int position) {
		SquareCard card = null;
		if (flipView.currentCard == null) {
			card = flipView.nextCard;
		} else {
			if (position == 0) {
				card = flipView.currentCard;
			} else {
				card = flipView.nextCard;
			}
		}
		if (card.getId() == null) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return viewTypes.length;
	}

}
