/*
 * Builds the boost usage screen in code: a centered block with title, description, a
 * BoostProgressView and a get-extra-boost button, above a bottom row of three counters for visits,
 * messages and roses. setProfile fills these widgets from a Profile. The progress view calls back
 * into isBoostUsedUp, so both read this view's profile field. Taps leave the view only through
 * listener: from the button via ExtraBoostClickListener, or from the visit count via
 * ViewProfileSpan.
 */
package com.dorratec.boost;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorratec.profile.Profile;
import com.dorratec.ui.dialog.DialogButton;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class BoostUseDetailView extends LinearLayout
{
	/**
	 * May be null. Both click handlers check it before calling.
	 */
	BoostUseDetailListener listener = null;

	/**
	 * Stays null until setProfile receives a non-null profile; isBoostUsedUp dereferences it, so
	 * nothing may call that method before then.
	 */
	private Profile profile = null;
	private BoostProgressView boostProgress = null;
	private DialogButton getExtraButton = null;

	private SpaTextView viewProfileText = null;
	private SpaTextView messagesText = null;
	private SpaTextView rosesText = null;

	public BoostUseDetailView(Context context, Profile profile, BoostUseDetailListener listener)
	{
		super(context);
		this.listener = listener;
		this.buildLayout(profile);
	}

	/**
	 * A null profile is ignored, and the widgets keep their previous values.
	 */
	public void setProfile(Profile profile)
	{
		if (profile != null)
		{
			this.profile = profile;

			if (!isBoostUsedUp())
			{
				getExtraButton.setVisibility(GONE);
			}

			// The boost type chooses the fields. A super boost uses total getSuperBoostBuyCount and current
			// getMaxSalary. Otherwise it uses total getBoostBuyCount and current getMinHeight.
			final boolean high = profile.isSuperBoost();

			// Because the used-up test reads the same two counters, the bar's current value is
			// always 0 when isBoostUsedUp is true, whichever boost type is active.
			boostProgress.setProgress(high, (high ? profile.getSuperBoostBuyCount()
							: profile.getBoostBuyCount()),
					(high ? profile.getMaxSalary()
							: profile.getMinHeight()));

			// The button shows only when both counters are 0. For example, getMinHeight 0 with
			// getMaxSalary 2 keeps it hidden.
			if (!isBoostUsedUp())
			{
				getExtraButton.setVisibility(GONE);
			}
			else
			{
				getExtraButton.setVisibility(VISIBLE);
			}

			// Only the visit count becomes a link, and only when it is above zero. A count of 0
			// shows as plain text, and messages and roses never link.
			setDataText(ResourceHelper.getString(R.string.boost_use_data_view_profile), "" + profile.getBoostViewCount(), profile.getBoostViewCount() > 0, viewProfileText);
			setDataText(ResourceHelper.getString(R.string.boost_use_data_messages), "" + profile.getBoostMessageCount(), false, messagesText);
			setDataText(ResourceHelper.getString(R.string.boost_use_data_roses), "" + profile.getBoostRoseCount(), false, rosesText);
		}
	}

	/**
	 * Order matters: every widget that setProfile touches must exist before the final setProfile
	 * call.
	 */
	private void buildLayout(Profile profile)
	{
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.profile_edit_bkg);

		LinearLayout llMain = new LinearLayout(getContext());
		llMain.setGravity(Gravity.CENTER);
		llMain.setOrientation(VERTICAL);
		// Weight 1 lets the centered block take all height left over by the data row added at the
		// bottom.
		this.addView(llMain, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1.0f));

		SpaTextView txtBoost = new SpaTextView(getContext());
		txtBoost.setGravity(Gravity.CENTER_HORIZONTAL);
		txtBoost.setText(R.string.buy_boost_title);
		txtBoost.setTextColor(ResourceHelper.getColor(R.color.buy_boost_title_text_color));
		txtBoost.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_title_text_size));
		Drawable drawable = ResourceHelper.getDrawable(R.drawable.boost_icon_light);
		drawable.setBounds(0,
				0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		txtBoost.setCompoundDrawables(drawable, null, null, null);
		txtBoost.setCompoundDrawablePadding(ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_title_drawable_padding));
		LayoutParams llp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_title_bottom_margin);
		llMain.addView(txtBoost, llp);

		SpaTextView txtDescription = new SpaTextView(getContext());
		txtDescription.setGravity(Gravity.CENTER_HORIZONTAL);
		txtDescription.setText(R.string.buy_boost_description);
		txtDescription.setTextColor(ResourceHelper.getColor(R.color.buy_boost_description_text_color));
		txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_description_text_size));
		llp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_description_x_margin);
		llp.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_description_x_margin);
		llMain.addView(txtDescription, llp);

		// Built with high false and counts 0/0, so the progress view does not need a profile yet.
		boostProgress = new BoostProgressView(this, getContext(), false, 0, 0);
		// Declared as ViewGroup.LayoutParams but created as LinearLayout.LayoutParams, so the cast
		// below succeeds and margins can be set.
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int btnPadding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_y_padding);
		boostProgress.setPadding(0, btnPadding, 0, btnPadding);

		LayoutParams llBtnLp = (LayoutParams) lp;
		llBtnLp.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btns_top_margin);
		llBtnLp.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btns_x_margin);
		llBtnLp.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btns_x_margin);
		llMain.addView(boostProgress, llBtnLp);

		// The button gets a fixed height from resources, while the progress view wraps its padded
		// text.
		lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btn_height));

		llBtnLp = (LayoutParams) lp;
		llBtnLp.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btns_space);
		llBtnLp.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btns_x_margin);
		llBtnLp.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btns_x_margin);

		getExtraButton = new DialogButton(getContext());
		getExtraButton.showText();
		getExtraButton.setText(ResourceHelper.getString(R.string.boost_use_get_extra_boost));
		getExtraButton.setOnClickListener(new ExtraBoostClickListener(this));
		getExtraButton.updateStyle(true, true);

		llMain.addView(getExtraButton, llBtnLp);

		LinearLayout llDataBkg = new LinearLayout(getContext());
		llDataBkg.setBackgroundResource(R.drawable.boost_use_detail_bkg);
		llDataBkg.setOrientation(HORIZONTAL);
		llDataBkg.setGravity(Gravity.CENTER);

		// The three counters sit side by side; createDataView gives each the same weight, so they
		// share the row equally.
		viewProfileText = createDataView();
		llDataBkg.addView(viewProfileText);

		messagesText = createDataView();
		llDataBkg.addView(messagesText);

		rosesText = createDataView();
		llDataBkg.addView(rosesText);

		addView(llDataBkg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		setProfile(profile);
	}

	/**
	 * True only when both getMinHeight and getMaxSalary are 0.
	 */
	final boolean isBoostUsedUp()
	{
		return profile.getMinHeight() == 0
				&& profile.getMaxSalary() == 0;
	}

	/**
	 * Builds "title\ntext", with the title bold and the value sized by its own span. For example,
	 * title "Views" (5 chars) with text "12" gives length 8: bold covers 0 to 5, and the size span
	 * and any link cover 6 to 8, skipping the newline.
	 */
	private void setDataText(String title, String text, boolean linked, SpaTextView targetView)
	{
		SpannableStringBuilder content = new SpannableStringBuilder(title + "\n" + text);
		content.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		content.setSpan(new AbsoluteSizeSpan(ResourceHelper.getDimensionPixelSize(R.dimen.boost_uses_data_content_text_size)),
				title.length() + 1,
				content.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		if (linked)
		{
			content.setSpan(new ViewProfileSpan(this), title.length() + 1, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		targetView.setText(content);
	}

	private SpaTextView createDataView()
	{
		SpaTextView targetView = new SpaTextView(getContext());
		// Color 0 is transparent, so tapping the link draws no highlight behind it.
		targetView.setHighlightColor(0);
		targetView.setTypeface(UiUtils.getGloberRegularTypeface());
		targetView.setGravity(Gravity.CENTER);
		targetView.setTextColor(ResourceHelper.getColor(R.color.buy_boost_title_text_color));
		targetView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.boost_uses_data_title_text_size));
		// Equal weights split the row's width evenly among the three counters.
		targetView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		// Without LinkMovementMethod, ViewProfileSpan would never receive taps.
		targetView.setMovementMethod(LinkMovementMethod.getInstance());
		return targetView;
	}
}
