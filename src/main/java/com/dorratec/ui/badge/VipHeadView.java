/*
 * Avatar view built on BadgeImageView that shows a user's head image and, when the profile's
 * isPrivateFlag is true, a sized badge in the bottom-right corner. bindProfile and
 * bindNetworkProfile both lead into bindProfileImage, which sets the badge first and then loads
 * the image. When the uin is the signed-in user's, both the profile and the head URL come from
 * ProfileManager instead of the caller's data. setLayoutParams copies explicit pixel sizes onto
 * the inner image unless fitImageSize is turned off.
 */
package com.dorratec.ui.badge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.dorratec.profile.Profile;
import com.dorratec.profile.ProfileManager;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.network.proto.UserProfile2;
import com.lorlerex.ui.badge.BadgeImageView;
import com.spa.dorratec.R;

/**
 * VIP高级融合头像
 */
public class VipHeadView extends BadgeImageView {
	/**
	 * Read only in setLayoutParams, so a change made through setSetImageSizeFitHeadView takes
	 * effect on the next setLayoutParams call.
	 */
	private boolean fitImageSize = true;
	
	public VipHeadView(Context context) {
		super(context);
	}

	public VipHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public VipHeadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public void setSetImageSizeFitHeadView(boolean fit) {
		fitImageSize = fit;
	}

	/**
	 * 绑定UserProfile
	 * @param badgeType 0-群成员，1-群聊消息头像,2-趣刻，3-助力
	 */
	public void bindProfile(Profile profile, int memberUin, int badgeType, boolean loadImage) {
		bindProfileImage(profile, memberUin, badgeType, false, loadImage);
	}

	public void bindProfileImage(Profile p, int memberUin, int badgeType, boolean urlUseDefault,
		boolean loadImage) {
		// 自己绑定用ProfileManger的Profile
		if (memberUin == UserManager.getInstance().getUin()) {
			p = ProfileManager.getInstance().getProfile();
		}
		// 设置个人角标
		if (p.isPrivateFlag()) {
			setBadgeTextVisible(true);
			setBadgeTextGravity(Gravity.BOTTOM | Gravity.RIGHT);
			// Types 0 and 1 share the crown drawable. Any value outside 0–3 leaves whatever badge
			// background was set before.
			if (badgeType == 0) {
				setBadgeTextViewBkg(R.drawable.chat_group_crown);
			} else if (badgeType == 1){
				setBadgeTextViewBkg(R.drawable.chat_group_crown);
			} else if (badgeType == 2){
				setBadgeTextViewBkg(R.drawable.moment_head_vip);
			} else if (badgeType == 3){
				setBadgeTextViewBkg(R.drawable.boost_head_vip);
			}
			// The bottom margin is 3% of the image width; for example, width 160 gives (int)4.8 =
			// 4. This reads the image view's layout params, so they must already be set.
			setBadgeTextBottomMargin((int) (getImageView().getLayoutParams().width * .03));
			int size = getResources().getDimensionPixelSize(R.dimen.chat_group_vip_badge_size);
			setBadgeTextHeight(size);
			setBadgeTextWidth(size);
		} else {
			setBadgeTextVisible(false);
		}
		// 设置头像
		String userPic;
		if (UserManager.getInstance().getUin() == memberUin) {
			userPic = ProfileManager.getInstance().getSecondHead();
		} else {
			userPic = p.headUrl;			
		}
		// The image is loaded only when loadImage is true; otherwise only the badge is
		// updated, as for BoostHeadView, which loads its own head.
		if (loadImage) {
			ImageLoader.loadImage(getImageView(), userPic, 160);
		}
	}

	public void bindNetworkProfile(UserProfile2 userProfile, int badgeType) {
		if (userProfile == null) {
			clearImage();
			return;
		}
		bindProfileImage(new Profile(userProfile), userProfile.getUin(), badgeType, false, true);
	}

	private void clearImage() {
		getImageView().setImageURI(Uri.parse(""));
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		if (fitImageSize) {
			// Sizes are copied only when both dimensions are explicit pixel values, since
			// MATCH_PARENT and WRAP_CONTENT are negative sentinels rather than sizes. For example,
			// 120×120 params give the image 120×120. The superclass call below runs in every case.
			if (params.width != ViewGroup.LayoutParams.MATCH_PARENT &&
				params.width != ViewGroup.LayoutParams.WRAP_CONTENT &&
				params.height != ViewGroup.LayoutParams.MATCH_PARENT &&
				params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				setImageHeight(params.height);
				setImageWidth(params.width);
			}
		}
		super.setLayoutParams(params);
	}
}
