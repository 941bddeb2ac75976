/*
 * Frame that inflates the gift introduction card layout and fills it once from the four
 * constructor strings: title, subtitle, message and an icon URI. The background drawable is fixed.
 * The icon uses a Fresco hierarchy with a placeholder image, and both the image and the
 * placeholder use CENTER_INSIDE scaling. Nothing can be changed after construction.
 */
package com.dorratec.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlerex.common.UiUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

public class GiftIntroCardView extends FrameLayout {

	private SimpleDraweeView iconView = null;

	public GiftIntroCardView(Context paramContext, String paramString1,
			String paramString2, String paramString3, String paramString4) {
		super(paramContext);
		bindViews(paramContext, paramString1, paramString2, paramString3, paramString4);
	}

	private void bindViews(Context paramContext, String paramString1,
			String paramString2, String paramString3, String paramString4) {
		// Inflates with this frame as the parent, so the findViewById calls below find the
		// layout's children.
		LayoutInflater.from(getContext()).inflate(
				R.layout.gift_introduce_card_view, this);

		((ImageView) findViewById(R.id.gift_introduce_card_bkg))
				.setImageResource(R.drawable.gift_introduce_card_default_bkg);
		iconView = ((SimpleDraweeView) findViewById(
		R.id.gift_introduce_card_icon));
		// The hierarchy is set before loadIcon, so the placeholder shows until the icon URI
		// finishes loading.
		iconView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources())
				.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE)
				.setPlaceholderImage(getResources().getDrawable(R.drawable.gift_card_default_gift_icon), 
						com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE).build());
		SpaTextView title = (SpaTextView) findViewById(R.id.gift_introduce_card_title);
		SpaTextView subtitle = (SpaTextView) findViewById(R.id.gift_introduce_card_sub_title);
		SpaTextView msg = (SpaTextView) findViewById(R.id.gift_introduce_card_msg);
		// Only the title and subtitle get the bold typeface; the message keeps the layout's font.
		title.setTypeface(UiUtils.getMinionBoldTypeface());
		subtitle.setTypeface(UiUtils.getMinionBoldTypeface());
		loadIcon(paramString4);
		title.setText(paramString1);
		subtitle.setText(paramString2);
		msg.setText(paramString3);
	}

	private void loadIcon(String paramString) {
		iconView.setImageURI(ValueUtils.toUri(paramString));
	}
}
