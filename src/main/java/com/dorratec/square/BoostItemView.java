/*
 * Builds the boost entry tile shown for a card with no id: a frame holding a vertical, centred
 * LinearLayout with an icon above a label. The container's background is a state drawable that
 * switches between a normal and a pressed rounded rectangle of the same corner radius.
 * BoostFlipAdapter sizes the container after construction through setContainerLayoutParams.
 */
package com.dorratec.square;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

class BoostItemView extends FrameLayout {

	final BoostFlipView flipView;
	private LinearLayout container = null;

	public BoostItemView(BoostFlipView flipView, Context context) {
		super(context);
		this.flipView = flipView;
		container = new LinearLayout(context);
		addView(container);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		GradientDrawable pressDrawable = new GradientDrawable();
		pressDrawable.setShape(GradientDrawable.RECTANGLE);
		pressDrawable.setCornerRadius(ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_round_corner));
		pressDrawable.setColor(ResourceHelper
				.getColor(R.color.card_square_boost_layout_item_icon_press_bkg));
		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setShape(GradientDrawable.RECTANGLE);
		normalDrawable.setCornerRadius(ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_round_corner));
		normalDrawable.setColor(ResourceHelper
				.getColor(R.color.card_square_boost_layout_item_icon_bkg));
		// Both drawables share one corner radius, so the pressed shape lines up exactly with the
		// normal one.
		container.setBackgroundDrawable(ResourceHelper.createPressedStateDrawable(
				normalDrawable,
				pressDrawable));
		ImageView iv = new ImageView(getContext());
		iv.setImageResource(R.drawable.boost_icon_light);
		container.addView(iv);
		SpaTextView tv = new SpaTextView(getContext());
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTextColor(ResourceHelper
				.getColor(R.color.title_bar_section_view_selectd_text_color));
		// The size is given in raw pixels because getDimensionPixelSize has already converted it.
		// The default scaled unit would scale it a second time.
		tv.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				ResourceHelper
						.getDimensionPixelSize(R.dimen.card_square_boost_layout_item_icon_text_size));
		tv.setText(R.string.card_square_boost_layout_item_icon_text);
		container.addView(tv);
	}

	/**
	 * Takes FrameLayout params because the container is a child of this FrameLayout. The adapter
	 * passes a headSize square with margins on each side.
	 */
	public void setContainerLayoutParams(LayoutParams params) {
		container.setLayoutParams(params);
	}

}
