/*
 * Help page that lists verification tips as title and content text views stacked in a padded
 * vertical container. The caller picks the tip set through the bundle_verify_type extra that start
 * writes: 0 shows one avatar tip, and 1 shows three income tips. initContent reads the type,
 * builds the container in clearContent, makes it the content view, then sets the title and slide
 * mode.
 */
package com.dorratec.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.lorlerex.common.UiUtils;
import com.spa.dorratec.R;

public class VerifyMoreActivity extends BaseActivity {

	private LinearLayout container = null;
	/**
	 * 0 unless the launch extras carry another value; it decides which tips clearContent adds.
	 */
	private int verifyType = 0;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		this.pageId = new PageIdBuilder().setPageId(30038).setCode(64).build();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			verifyType = bundle.getInt("bundle_verify_type", 0);
		}

		// Must run after verifyType is read and before setContentView, since it creates the
		// container that call uses.
		clearContent();
		setContentView(container);

		setTitleSequence(2, ResourceHelper.getString(R.string.verify_income_more_page_title), 0);
		startSlideMode((byte) 2);

	}

	public static void start(Activity parent, int verifyType) {
		Intent intent = new Intent(parent, VerifyMoreActivity.class);
		intent.putExtra("bundle_verify_type", verifyType);
		parent.startActivity(intent);
	}

	private void clearContent() {
		int containerPadding = ResourceHelper.getDimensionPixelSize(R.dimen.topic_introduce_view_padding);

		container = new LinearLayout(this);
		container.setBackgroundResource(R.color.profile_edit_content_bkg);
		container.setOrientation(LinearLayout.VERTICAL);
		// No bottom padding; each title adds a top padding of the same size, which spaces the tip
		// groups apart.
		container.setPadding(containerPadding, containerPadding, containerPadding, 0);
		container.setGravity(Gravity.CENTER_HORIZONTAL);

		switch (verifyType) {
			case 0:
				container.addView(createTipTitle(R.string.verify_avatar_more_tips1_title));
				container.addView(createTipContent(R.string.verify_avatar_more_tips1_content));
				break;
			case 1:
				container.addView(createTipTitle(R.string.verify_income_more_tips1_title));
				container.addView(createTipContent(R.string.verify_income_more_tips1_content));

				container.addView(createTipTitle(R.string.verify_income_more_tips2_title));
				container.addView(createTipContent(R.string.verify_income_more_tips2_content));

				container.addView(createTipTitle(R.string.verify_income_more_tips3_title));
				container.addView(createTipContent(R.string.verify_income_more_tips3_content));
				break;
			// Any other type leaves an empty container showing only its background.
			default:
				break;
		}

	}

	/**
	 * Titles use the default typeface with a top padding equal to the container padding. Contents
	 * have no padding and use getGloberRegularTypeface, so each sits right under its title.
	 */
	private SpaTextView createTipTitle(int titleContentId) {
		int tipsTopPadding = ResourceHelper.getDimensionPixelSize(R.dimen.topic_introduce_view_padding);
		SpaTextView txt = new SpaTextView(this);
		txt.setPadding(0, tipsTopPadding, 0, 0);
		txt.setTextColor(ResourceHelper.getColor(R.color.black));
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper
				.getDimensionPixelSize(R.dimen.verify_avatar_more_tip_text_size));
		txt.setText(titleContentId);
		return txt;
	}

	private SpaTextView createTipContent(int contentId) {
		SpaTextView txt = new SpaTextView(this);
		txt.setTextColor(ResourceHelper.getColor(R.color.black));
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper
				.getDimensionPixelSize(R.dimen.verify_avatar_more_tip_text_size));
		txt.setText(contentId);
		txt.setTypeface(UiUtils.getGloberRegularTypeface());
		return txt;
	}

}
