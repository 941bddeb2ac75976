/*
 * Builds the tip row shown at the top of the visitor list: a centered text line with an arrow
 * drawn after it, one part of the text in bold, and a thin line along the top and bottom edges.
 * Every view is created in code in initViews, with sizes, margins, colors and texts taken from
 * resources.
 */
package com.dorratec.profilevisitor;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class VisitorBuyVipTipView extends RelativeLayout
{
	public VisitorBuyVipTipView(Context context)
	{
		super(context);
		initViews();
	}

	private void initViews()
	{
		// The row fills the width and is as tall as the text plus its margins.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.likelist_item_bkg));

		SpaTextView text = new SpaTextView(getContext());
		text.setGravity(Gravity.CENTER);

		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		text.setTextColor(getResources().getColor(R.color.profile_view_bottom_btn_pass_text_color));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
				R.dimen.profile_visitor_page_buy_vip_tips_item_text_size));
		textParams.leftMargin = getResources().getDimensionPixelSize(
				R.dimen.profile_visitor_page_buy_vip_tips_item_left_margin);
		textParams.rightMargin = getResources().getDimensionPixelSize(
				R.dimen.profile_visitor_page_buy_vip_tips_item_right_margin);
		textParams.topMargin = getResources().getDimensionPixelSize(
				R.dimen.profile_visitor_page_buy_vip_tips_item_top_margin);
		// The bottom margin reuses the top-margin dimension, so the text has equal space above and
		// below.
		textParams.bottomMargin = getResources().getDimensionPixelSize(
				R.dimen.profile_visitor_page_buy_vip_tips_item_top_margin);
		text.setLayoutParams(textParams);

		// The arrow goes in the right-hand drawable slot, at its own size, separated from the text
		// by the padding set next.
		text.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.profile_visitor_arrow), null);
		text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(
				R.dimen.profile_visitor_page_buy_vip_tips_item_drawable_padding));

		setBoldText(text, ResourceHelper.getString(R.string.profile_visitor_page_buy_vip_tips_text),
				ResourceHelper.getString(R.string.profile_visitor_page_buy_vip_tips_text_bold));

		addView(text);

		// Both lines span the full width, take line_size_1px as their height and use the same
		// color; this one is pinned to the bottom edge.
		View bottomLineView = new View(getContext());
		bottomLineView.setBackgroundColor(getResources().getColor(R.color.recommend_likelist_item_line_color));
		LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
				R.dimen.line_size_1px));
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLineView.setLayoutParams(lineParams);
		addView(bottomLineView);

		View topLineView = new View(getContext());
		topLineView.setBackgroundColor(getResources().getColor(R.color.recommend_likelist_item_line_color));
		LayoutParams topLineParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
				R.dimen.line_size_1px));
		// Pinned to the top edge, so the row is framed by a line above and below.
		topLineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topLineView.setLayoutParams(topLineParams);
		addView(topLineView);
	}

	private void setBoldText(TextView textView, String originalText, String textToBold)
	{
		SpannableStringBuilder ssb = new SpannableStringBuilder(originalText);

		// The span covers only the first occurrence of the bold part; for example, text "see who
		// visited" with bold part "who" gives index 4 and a span from 4 to 7. The full text must
		// contain the bold part, since otherwise index is -1.
		int index = originalText.indexOf(textToBold);
		ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), index, index + textToBold.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(ssb);
	}
}
