/*
 * Lays out three account-level entries (basic, plus, VIP) in a horizontal row, separated by two
 * thin divider views. Icon and divider sizes come from the row's measured width. A click on an
 * entry becomes one callback on the listener given to setOnAccountLevelItemClickListener.
 */
package com.dorratec.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class AccountLevelItem extends LinearLayout implements View.OnClickListener
{
	private AccountLevelItemView basicLevelView = null;
	private View basicDivider = null;
	private AccountLevelItemView plusLevelView = null;
	private View plusDivider = null;
	private AccountLevelItemView vipLevelView = null;

	private ProfileEditCallback clickListener = null;

	public AccountLevelItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public void setOnAccountLevelItemClickListener(ProfileEditCallback listener)
	{
		clickListener = listener;
	}

	/**
	 * Children are added in row order basic, divider, plus, divider, VIP, and onMeasure and
	 * onClick rely on the fields holding exactly these views.
	 */
	private void initViews()
	{
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(1);

		basicLevelView = new AccountLevelItemView(this, getContext());
		basicLevelView.setLabelText(R.string.profile_info_upgrade_my_account_basic);
		addView(basicLevelView);

		basicDivider = createDivider();
		addView(basicDivider);

		plusLevelView = new AccountLevelItemView(this, getContext());
		plusLevelView.setLabelText(R.string.profile_info_upgrade_my_account_plus);
		addView(plusLevelView);

		plusDivider = createDivider();
		addView(plusDivider);

		vipLevelView = new AccountLevelItemView(this, getContext());
		vipLevelView.setLabelText(R.string.profile_info_upgrade_my_account_vip);
		addView(vipLevelView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Each icon and each divider gets one sixth of the row width. With a measured width of 600
		// px, each icon gets 100 px, and each divider is 100 px wide with a 50 px top margin, half
		// the icon size.
		final int level_width = getMeasuredWidth() / 6;

		basicLevelView.setIconSize(level_width);
		basicDivider.getLayoutParams().width = level_width;
		((MarginLayoutParams) basicDivider.getLayoutParams()).topMargin = level_width / 2;

		plusLevelView.setIconSize(level_width);
		plusDivider.getLayoutParams().width = level_width;
		((MarginLayoutParams) plusDivider.getLayoutParams()).topMargin = level_width / 2;

		vipLevelView.setIconSize(level_width);
	}

	private View createDivider()
	{
		View dividerView = new View(getContext());
		// Height is the 1dp line-size dimension, and onMeasure replaces the WRAP_CONTENT width;
		// both side margins use the same spacing dimension.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1dp));
		params.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_upgrade_my_account_line_x_margin);
		params.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_upgrade_my_account_line_x_margin);
		dividerView.setLayoutParams(params);
		dividerView.setBackgroundResource(R.color.account_level_item_line_bkg);
		return dividerView;
	}

	@Override
	public void onClick(View v)
	{
		// Views are matched by identity against the three level views, so a click from any other
		// view, or any click before a listener is set, does nothing.
		if (clickListener != null)
		{
			if (v == plusLevelView)
			{
				clickListener.onFinish();
			}
			else if (v == vipLevelView)
			{
				clickListener.onReset();
			}
			else if (v == basicLevelView)
			{
				clickListener.onPrepare();
			}
		}
	}
}
