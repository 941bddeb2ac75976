/*
 * Inflates the visitor row layout and keeps references to its avatar, crown, verified badge, name,
 * two info lines, date and new badge. Each setter writes one value into one of those views, and
 * the visibility setters switch between VISIBLE and GONE, so hidden icons take no space. The
 * avatar is given a load-fail image hierarchy once, at construction.
 */
package com.dorratec.profilevisitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorratec.profile.Profile;
import com.dorratec.ui.badge.VipHeadView;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class VisitorItemView extends RelativeLayout
{
	private VipHeadView avatar = null;
	private ImageView vipCrown = null;
	private ImageView verifyAvatar = null;
	private SpaTextView nameView = null;
	private SpaTextView info1View = null;
	private SpaTextView info2View = null;
	private SpaTextView dateView = null;

	private SpaTextView newView = null;



	private View bottomLine = null;

	public VisitorItemView(Context context)
	{
		super(context);

		// Inflating with this row as root attaches the layout's views to it, so the lookups below
		// search inside this row.
		LayoutInflater.from(context).inflate(R.layout.profile_visitor_item_view, this);
		avatar = (VipHeadView) findViewById(R.id.profile_visitor_item_view_head);
		avatar.setImageViewHierarchy(ImageLoader.createLoadFailHierarchy(getResources()).build());
		vipCrown = (ImageView) findViewById(R.id.profile_visitor_item_view_vip_crown);
		verifyAvatar = (ImageView) findViewById(R.id.profile_visitor_item_view_verify_avatar);
		nameView = (SpaTextView) findViewById(R.id.profile_visitor_item_view_name);
		info1View = (SpaTextView) findViewById(R.id.profile_visitor_item_view_info1);
		info2View = (SpaTextView) findViewById(R.id.profile_visitor_item_view_info2);
		dateView = (SpaTextView) findViewById(R.id.profile_visitor_item_view_date);
		newView = (SpaTextView) findViewById(R.id.profile_visitor_item_view_new);

		bottomLine = findViewById(R.id.profile_visitor_item_view_bottom_line);
	}

	public void bindProfile(Profile profile, int luvUin)
	{
		// The number is passed through unchanged; the adapter supplies the visit record's value
		// here.
		avatar.bindProfile(profile, luvUin, 0, true);
	}

	public void setName(String text)
	{
		nameView.setText(text);
	}

	public void setNameTextColor(int color)
	{
		// Takes a color resource id, as the adapter passes, not a resolved color value.
		nameView.setTextColorResId(color);
	}

	public void setVipVisible(boolean visible)
	{
		vipCrown.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setVipIcon(int res)
	{
		vipCrown.setImageResource(res);
	}

	public void setVerifyVisible(boolean visible)
	{
		verifyAvatar.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setVerifyAvatarIcon(int res)
	{
		verifyAvatar.setImageResource(res);
	}

	public void setNewVisible(boolean visible)
	{
		newView.setVisibility(visible? VISIBLE:GONE);
	}

	public void setDate(String text)
	{
		dateView.setText(text);
	}

	public void setInfo1(String text)
	{
		info1View.setText(text);
	}

	public void setInfo2(String text)
	{
		info2View.setText(text);
	}
}
