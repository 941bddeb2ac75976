/*
 * Shows the top of a profile: a square photo pager, the name with VIP crown and photo-verify
 * icons, and a summary line. The owner calls setProfile, which picks the photo list and the icon
 * states from the profile and the mode, where mode 2 means one's own profile. After that,
 * setCurrentHeadPath and getCurrentHeadPath map between those URLs and pager positions. Clicks on
 * the crown and the verify icon arrive at onClick and are passed to whichever listeners were
 * registered.
 */
package com.dorratec.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.List;

/**
 * 用户资料头部显示
 */
public class ProfileHeadView extends LinearLayout implements View.OnClickListener
{
	private HeadViewPager headPager = null;
	private SpaTextView nameView = null;
	private SpaTextView descriptionView = null;
	private Profile profile = null;
	private OnVipCrownClickListener vipCrownListener = null;
	private OnVerifyClickListener verifyListener = null;
	private int mode = 0;
	private List<String> headPaths = null;      //头像列表
	private ImageView verifyIcon = null;//照片认证图标

	public ProfileHeadView(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.profile_head_view, this);
		setClipChildren(false);
		setClipToPadding(false);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		headPager = (HeadViewPager) findViewById(R.id.profile_view_user_head_pager);
		ViewGroup.LayoutParams params = headPager.getLayoutParams();
		// Height and width both become the screen width, so the photo area is a square as wide as
		// the screen.
		params.height = params.width = ScreenUtils.getScreenWidth();
		headPager.setLayoutParams(params);
		nameView = (SpaTextView) findViewById(R.id.profile_view_user_name);
		descriptionView = (SpaTextView) findViewById(R.id.profile_view_user_description);
		verifyIcon = (ImageView) findViewById(
				R.id.profile_view_user_name_verify_icon
		);
		verifyIcon.setOnClickListener(this);
		findViewById(R.id.profile_view_user_name_vip_crown).setOnClickListener( this );
		findViewById(
				R.id.profile_view_user_name_verify_icon
		).setOnClickListener( this );
	}

    /**
     * 返回图片
     */
	public CycleImageViewPager getImageViewGallery() {
		return headPager;
	}

    /**
     * 设置当前图片位置
     */
	public void setCurrentHeadPath(String imagePath) {
		// Without a URL list from setProfile there is nothing to match, so the pager stays where
		// it is.
		if(headPaths == null || headPaths.isEmpty()) {
			return;
		}
        //找到对应的地址，并设为当前项
        int size = headPaths.size();
		// A linear search by string equality; the first matching index wins, and an unknown path
		// changes nothing.
		for(int i = 0; i < size; ++i) {
			if(headPaths.get(i).equals(imagePath)) {
				headPager.setCurrentItem(i);
				break;
			}
		}
	}

    /**
     * 设置用户信息
     */
	public void setProfile(Profile profile, int userId, int mode) {
		// mode is stored before setVipIcon runs, because that method reads the field rather than a
		// parameter.
		this.mode = mode;
		this.profile = profile;
		// With a null profile only mode and profile are updated, and the views keep whatever they
		// showed before.
		if(this.profile != null) {
			headPager.setUin(userId);
			// An empty name leaves the previous text in place rather than clearing it.
			if(!TextUtils.isEmpty(this.profile.name)) {  //设置姓名
				nameView.setText(this.profile.name);
			}
			setVipIcon(profile);    //设置vip
			updateVerifyIcon(profile, mode);    //设置照片认证
			if(mode == 2) {  //自己
				headPaths = this.profile.getHeadUrls(true);
			} else {
				headPaths = this.profile.getHeadUrls(false);
			}
			descriptionView.setText(profile.getSummary());
			headPager.setImageUrls(headPaths, this.profile.isPrivateFlag(),
					headPager.getRealCurrentItem());
			ShareStatusHelper.applyViewState(nameView, userId);
		}
	}

	public String getCurrentHeadPath() {
		// Uses the pager's current item as an index into headPaths, and returns null when
		// ValueUtils.isNotEmpty rejects the list.
		return !ValueUtils.isNotEmpty(headPaths) ? null : headPaths.get(headPager.getCurrentItem());
	}

	/**
	 * 设置当前是不是VIP 显示皇冠
	 */
	private void setVipIcon(Profile profile) {
		ImageView vipCrown = (ImageView) findViewById(R.id.profile_view_user_name_vip_crown);
		// There are three outcomes: a set private flag shows the true crown in any mode, no flag
		// in mode 2 shows the false crown, and no flag in any other mode hides it. Making the
		// crown visible first lets a later setProfile show it again after it was hidden.
		vipCrown.setVisibility(VISIBLE);
		if (profile.isPrivateFlag()) {
			vipCrown.setImageResource(R.drawable.profile_vip_true);    //是vip
		} else if (!profile.isPrivateFlag() && mode == 2) {
			vipCrown.setImageResource(R.drawable.profile_vip_false);    //不是vip
		} else { //是路人不显示vip
			findViewById(R.id.profile_view_user_name_vip_crown).setVisibility(GONE);
		}
	}

    /**
     * 设置照片认证标记
     */
	private void updateVerifyIcon(Profile profile, int mode) {
		// On one's own profile the icon is always shown, and it is clickable only when isRealVip
		// is false. On other profiles it is shown without a click handler when isVip is true, and
		// hidden otherwise, so the two modes test different flags.
		if (mode == 2) {   //自己
			if (profile.isRealVip()) {
				verifyIcon.setImageResource( R.drawable.photo_verify );
				verifyIcon.setVisibility( VISIBLE );
				verifyIcon.setOnClickListener( null );
			} else {
				verifyIcon.setImageResource( R.drawable.photo_not_verify );
				verifyIcon.setVisibility( VISIBLE );
				verifyIcon.setOnClickListener( this );
			}
		} else {
			if (profile.isVip()) {
				verifyIcon.setImageResource( R.drawable.photo_verify );
				verifyIcon.setVisibility( VISIBLE );
				verifyIcon.setOnClickListener( null );
			} else {
				verifyIcon.setImageResource( R.drawable.photo_not_verify );
				verifyIcon.setVisibility( GONE );
				verifyIcon.setOnClickListener( null );
			}
		}
	}

	/**
	 * Returns the same pager as getImageViewGallery.
	 */
	public CycleImageViewPager getUserHeadGallery() {
		return headPager;
	}

    /**
     * 设置点击监听
     */
	public void setOnClickVerifyListener( OnVerifyClickListener listener ) {
		verifyListener = listener;
	}

	public void setOnClickVipCrownListener( OnVipCrownClickListener listener ) {
		vipCrownListener = listener;
	}

	@Override
	public void onClick( View v ) {
		switch ( v.getId() ) {
		case R.id.profile_view_user_name_vip_crown:
			// Needs a profile from setProfile, and passes its private flag and name.
			if ( vipCrownListener != null && profile != null ) {
				vipCrownListener.onClickVipCrown( profile.isPrivateFlag() , profile.name);
			}
			break;
		case R.id.profile_view_user_name_verify_icon:
			// Once updateVerifyIcon has run, the icon reaches this case only in mode 2 when
			// isRealVip is false, because every other branch removes its click handler.
			if ( verifyListener != null ) {
				verifyListener.onClickVerify();
			}
			break;
		default:
			break;
		}
	}

	public FrameLayout getHeadView() {
		return (FrameLayout) findViewById(R.id.profile_view_user_head_layout);
	}
    /**
     * 姓名区域
     */
	public View getUserNameLayout() {
		return findViewById(R.id.profile_view_user_name_layout);
	}

	public View getDescriptionLayout() {
		return findViewById(R.id.profile_view_user_description);
	}

	public View getDescriptionBottomLineView() {
		return findViewById(R.id.profile_view_user_description_bottom_line);
	}

}
