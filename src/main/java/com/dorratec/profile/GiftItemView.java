/*
 * Vertical, horizontally centred view for one gift, with an icon image on top and a count text
 * below, both sized and coloured from resources. bind fills the icon and the count from the gift's
 * product detail, and the view keeps no reference to the gift.
 */
package com.dorratec.profile;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorratec.db.generated.RecvGiftStatistics;
import com.dorratec.utils.FormatUtils;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.ProductDetail;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

class GiftItemView extends LinearLayout {

	final ProfileGiftItem item;
	
	public GiftItemView(final ProfileGiftItem i, Context context) {
		super(context);
		item = i;
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(VERTICAL);

		iconView = new SimpleDraweeView(getContext());
		// The drawee uses the gift hierarchy built by ImageLoader, and its size comes from the
		// icon width and height dimensions.
		iconView.setHierarchy(ImageLoader.createGiftHierarchy(getResources()).build());
		addView(iconView, new LayoutParams(
				ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_gift_item_gift_icon_width),
				ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_gift_item_gift_icon_height)));

		textView = new SpaTextView(getContext());
		// The dimension is already in pixels, so the unit is COMPLEX_UNIT_PX to keep the size from
		// being scaled a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_gift_item_gift_text_size));
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(ResourceHelper.getColor(R.color.profile_view_gift_item_text_color));

		// The text spans the full width so that Gravity.CENTER places it under the centred icon,
		// with a top margin from resources.
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_gift_item_gift_text_top_margin);
		addView(textView, params);
	}

	/**
	 * These are assigned inside the constructor. Java runs field initialisers before the
	 * constructor body, so these null defaults never overwrite the views.
	 */
	private SimpleDraweeView iconView = null;
	private SpaTextView textView = null;

	public void bind(final RecvGiftStatistics gift) {
		ProductDetail prod = gift.getProductDetail();
		// The image URI comes from the product's price entry, not from the gift statistics record
		// itself.
		iconView.setImageURI(Uri.parse(prod.getPrice().getImageUrl()));
		// The count is shown as "x" followed by the formatThousands text of the product count.
		textView.setText("x" + FormatUtils.formatThousands(prod.getCount()));
	}

}
