/*
 * Builds the profile details section: location, coins, gifts, a horizontal moments strip, hobby
 * and language tags, free-text and attribute rows, and a more button. initViews inflates and
 * styles everything once. bind then fills the rows from a Profile, and setGifts, setMoments or
 * setGiftsAndMoments fill the gift and moment areas. Mode 2 is treated as the viewer's own
 * profile: it shows coins, keeps empty rows visible and hides the more button. User actions go
 * through small package-private listener classes that read clickListener and touchScrollListener
 * from this view, while MomentsAdapter reads maxVisibleMoments and getMomentsItemSize.
 */
package com.dorratec.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.db.generated.RecvGiftStatistics;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.widget.HobbyTag;
import com.dorratec.ui.widget.ProfileHobbyItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.List;

/**
 * 用户信息显示 居住地址、余额、喜欢的东西、语言、个人简介等等
 */
@SuppressLint("ClickableViewAccessibility")
public class ProfileInfoView extends LinearLayout
{
	private ProfileEditInfoItem locationItem = null;	//居住地址
	private ProfileEditInfoItem coinsItem = null;       //余额
	private ProfileGiftItem giftItem = null;	//礼物
	private SpaTextView momentsTitle = null;		//照片标题
	private View momentsSeparator = null;		//分隔线
	private FrameLayout momentsWrapper = null;
	private RecyclerView momentsView = null;	//照片横向滚动recycler容器
	private MomentsAdapter momentsAdapter = null;
	private SpaTextView hobbyTitle = null;      //喜欢的事物
	private View hobbySeparator = null;			//分割
	private ProfileHobbyItem hobbyItem = null;	//喜欢的事物
	private SpaTextView languageTitle = null;		//语言
	private View languageSeparator = null;
	private ProfileHobbyItem languageItem = null;	//语言
	private ProfileEditInfoItem aboutMeItem = null;	//关于我
	private ProfileEditInfoItem aboutMatchItem = null;//关于我的匹配对象
	private ProfileEditInfoItem heightItem = null;   //身高
	private ProfileEditInfoItem educationItem = null;//教育背景
	private ProfileEditInfoItem occupationItem = null;//职业
	private ProfileEditInfoItem ethnicityItem = null;   //族裔
	private ProfileEditInfoItem religionItem = null;    //宗教
	private ImageView moreImageView = null; //更多图标
	private SpaTextView moreTextView = null; //更多文字
	private Profile profile = null;
	private int mode = 0;
	private int uin = 0;
	/**
	 * Maximum number of moment thumbnails; it caps MomentsAdapter.getItemCount and divides the
	 * strip width in getMomentsItemSize.
	 */
	int maxVisibleMoments = 4;
	private PageId pageId = PageId.orDefault(null);
	/**
	 * Package-private so the helper listener classes can read it at click time; while it is null
	 * their clicks do nothing.
	 */
	ProfileInfoViewClickListener clickListener = null;
	/**
	 * MomentsTouchListener reads this on every touch of the moments strip; while it is null,
	 * nothing is reported.
	 */
	OnItemViewTouchScrollListener touchScrollListener = null;
	public ProfileInfoView(PageId pid, Context context)
	{
		super(context);
		pageId = PageId.orDefault(pid);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.profile_info_view, this);
		//背景
		setBackgroundResource(R.color.profile_view_bkg_color);
		setOrientation(VERTICAL);
		//居住地址
		locationItem = (ProfileEditInfoItem) findViewById(R.id.profile_view_location);
		// Passing true only colors the separator and skips layoutContentView, unlike the info rows
		// styled through setInfoItemStyle.
		setItemSeparator(locationItem, true);
		//余额
		coinsItem = (ProfileEditInfoItem)findViewById( R.id.profile_view_coins );
		setItemSeparator( coinsItem, true );
		// Coins is the one row given the clickable arrow and pressed background, and its clicks go
		// to onClickInfoGuide.
		applyItemClickable(coinsItem, true);
		coinsItem.setOnClickListener( new CoinsClickListener(this) );
		//礼物
		giftItem = (ProfileGiftItem) findViewById(R.id.profile_view_gift);
		giftItem.setOnItemClickListener(new GiftClickListener2(this));
		//照片
		momentsTitle = (SpaTextView) findViewById(R.id.profile_view_moments_title);
		momentsSeparator = findViewById(R.id.profile_view_moments_separator);
		momentsWrapper = (FrameLayout) findViewById(R.id.profile_view_moments_view_wrapper);
		// Clicks on the wrapper frame and on individual thumbnails both end in onClickMoments.
		momentsWrapper.setOnClickListener(new MomentsClickListener(this));
		momentsView = (RecyclerView) findViewById(R.id.profile_view_moments_view);
		// The touch listener returns false, so scrolling still works while the touch state is
		// reported.
		momentsView.setOnTouchListener( new MomentsTouchListener(this) );
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		momentsView.setLayoutManager(mLayoutManager);
		// The adapter turns the null list into an empty one, so the strip shows nothing until
		// setMoments supplies data.
		momentsAdapter = new MomentsAdapter(this, null);
		momentsView.setAdapter(momentsAdapter);
		ImageView moreArrow = (ImageView) findViewById(R.id.profile_view_moments_arrow);
		// Tints the moments arrow with the theme color and sets the tinted drawable back on the
		// view.
		Drawable moreArrowDrawable = ResourceHelper.applyTint(moreArrow.getDrawable(),
				ResourceHelper.getColor(R.color.theme_color));
		moreArrow.setImageDrawable(moreArrowDrawable);
		//喜欢的东西
		hobbyTitle = (SpaTextView) findViewById(R.id.profile_view_hobby_title);
		hobbySeparator = findViewById(R.id.profile_view_hobby_separator);
		hobbyItem = (ProfileHobbyItem) findViewById(R.id.profile_view_hobby_view);
		languageTitle = (SpaTextView) findViewById(R.id.profile_view_language_title);
		languageSeparator = findViewById(R.id.profile_view_language_separator);
		languageItem = (ProfileHobbyItem) findViewById(R.id.profile_view_language_view);
        //关于我
		aboutMeItem = (ProfileEditInfoItem) findViewById(R.id.profile_view_about_me);
		// About me and about my match may wrap over several lines, unlike the other rows.
		aboutMeItem.setContentViewSingleLine(false);
		setInfoItemStyle(aboutMeItem);
		aboutMatchItem = (ProfileEditInfoItem) findViewById(R.id.profile_view_about_my_match);
		aboutMatchItem.setContentViewSingleLine(false);
		setInfoItemStyle(aboutMatchItem);

		heightItem = (ProfileEditInfoItem) findViewById(R.id.profile_view_height);
		setInfoItemStyle(heightItem);
		educationItem = (ProfileEditInfoItem) findViewById(R.id.profile_view_education);
		setInfoItemStyle(educationItem);
		ethnicityItem = (ProfileEditInfoItem) findViewById(R.id.profile_view_ethnicity);
		setInfoItemStyle(ethnicityItem);
		occupationItem = (ProfileEditInfoItem) findViewById(R.id.profile_view_occupation);
		setInfoItemStyle(occupationItem);
		religionItem = (ProfileEditInfoItem) findViewById(R.id.profile_view_religion);
		setInfoItemStyle(religionItem);

		// One listener instance serves both the more text and the more arrow.
		MoreClickListener listener = new MoreClickListener(this);
		moreTextView = (SpaTextView) findViewById(R.id.profile_view_more_text_view);
		moreTextView.setOnClickListener(listener);
		moreImageView = (ImageView) findViewById(R.id.profile_view_more_image_view);
		moreImageView.setOnClickListener(listener);
		//设置颜色
		Drawable arrowDrawable = moreImageView.getDrawable();
		// SRC_ATOP paints the title text color over the arrow's opaque pixels and keeps its shape.
		arrowDrawable.setColorFilter(
				getResources().getColor(R.color.profile_info_item_title_text_color),
				PorterDuff.Mode.SRC_ATOP);
	}

    /**
     * 设置条目可点击样式
     */
	private void applyItemClickable(ProfileEditInfoItem item, boolean bool) {
		// true adds the right arrow, removes the content layout's own background and gives the
		// whole item a state background built from transparent and the click background color;
		// false removes the arrow and the item background.
		if (bool) {
			item.setContentViewDrawableRight(R.drawable.blue_arrow);
			item.getContentLayout().setBackgroundDrawable( null );
			Drawable drawable = ResourceHelper.createPressedStateDrawable(
					new ColorDrawable(Color.TRANSPARENT),
					new ColorDrawable(getResources().getColor(R.color.profile_view_item_click_bkg))
			);
			item.setBackgroundDrawable(drawable);
		} else {
			item.setContentViewDrawableRight( null );
			item.setBackgroundDrawable( null );
		}
	}

	private void setInfoItemStyle(ProfileEditInfoItem item) {
		setItemSeparator(item, false);
	}

	private void setItemSeparator(ProfileEditInfoItem item ,boolean bool) {
		// The separator color is always set; layoutContentView also runs only when bool is false.
		item.separatorLine.setBackgroundResource(R.color.profile_info_item_separator_bkg);
		if(bool) {
			return;
		}
		item.layoutContentView();
	}

	/**
	 * Requires a non-null profile, which is dereferenced right away. uin, profile and mode are
	 * stored first because updateCoins, updateHobbies, updateLanguages and later setGifts read the
	 * fields.
	 */
	public void bind(Profile profile, int mode, int uin) {
		this.uin = uin;
		this.profile = profile;
		this.mode = mode;
		locationItem.setContent(profile.getDisplayAddress());
		updateCoins();
        //更新喜欢的信息和语言
		updateHobbies();
		updateLanguages();

		// Each optional row follows one rule: it is hidden only when its text is empty and mode is
		// not 2. For example, an empty height in mode 1 is GONE, while in mode 2 the row stays
		// visible with empty content.
		if(TextUtils.isEmpty(profile.introduction) && this.mode != 2) { //个人简介
			aboutMeItem.setVisibility(GONE);
		} else {
			aboutMeItem.setVisibility(VISIBLE);
			aboutMeItem.setContent(profile.introduction);
		}
		if(TextUtils.isEmpty(profile.aboutMyMatch) && this.mode != 2) { //寻找对象
			aboutMatchItem.setVisibility(GONE);
		} else {
			aboutMatchItem.setVisibility(VISIBLE);
			aboutMatchItem.setContent(profile.aboutMyMatch);
		}
		if(TextUtils.isEmpty(profile.height) && this.mode != 2) { //身高
			heightItem.setVisibility(GONE);
		} else {
			heightItem.setVisibility(VISIBLE);
			heightItem.setContent(profile.height);
		}
		if(TextUtils.isEmpty(profile.education) && this.mode != 2) { //学历
			educationItem.setVisibility(GONE);
		} else {
			educationItem.setVisibility(VISIBLE);
			educationItem.setContent(profile.education);
		}
		if(TextUtils.isEmpty(profile.ethnicity) && this.mode != 2) { //族裔
			ethnicityItem.setVisibility(GONE);
		} else {
			ethnicityItem.setVisibility(VISIBLE);
			ethnicityItem.setContent(profile.ethnicity);
		}
		if(TextUtils.isEmpty(profile.occupation) && this.mode != 2) {//职业
			occupationItem.setVisibility(GONE);
		} else {
			occupationItem.setVisibility(VISIBLE);
			occupationItem.setContent(profile.occupation);
		}
		if(TextUtils.isEmpty(profile.religion) && this.mode != 2) {   //宗教
			religionItem.setVisibility(GONE);
		} else {
			religionItem.setVisibility(VISIBLE);
			religionItem.setContent(profile.religion);
		}
		// The more controls are hidden for one's own profile and for uin 100000, and shown
		// otherwise.
		if(this.mode == 2 || this.uin == 100000) {  //查看自己资料
			//底部按钮
			moreImageView.setVisibility(GONE);
			moreTextView.setVisibility(GONE);
		} else {
			moreImageView.setVisibility(VISIBLE);
			moreTextView.setVisibility(VISIBLE);
		}
	}

    /**
     * 设置礼物和美照
     */
	public void setGiftsAndMoments(int userId, List<RecvGiftStatistics> gifts
			, List<MomentRecord> moments) {
		// Gifts and moments are filled independently, and an empty list hides only its own
		// section.
		setGifts(userId, gifts);
		setMoments(moments);
	}

	private void updateCoins() {
		// Coins appear only in mode 2, and their text comes from ProfileManager's display text
		// rather than from the Profile.
		if(mode != 2) {  //非本人
			coinsItem.setVisibility( GONE );
		} else {
			coinsItem.setContent(ProfileManager.getInstance().getDisplayText(true));
		}
	}

    /**
     * 设置礼物
     */
	public void setGifts(int userId, List<RecvGiftStatistics> gifts) {
		// When ValueUtils.isNotEmpty rejects the list, the gift item is hidden and nothing is
		// bound to it.
		if (!ValueUtils.isNotEmpty(gifts)) {
			giftItem.setVisibility(View.GONE);
		} else {
			giftItem.setVisibility(View.VISIBLE);
			// The prompt is chosen so that mode 2 gets the "you" string, and otherwise isNotFemale
			// picks the "he" string and everyone else gets "she". Outside mode 2 this reads
			// profile, and mode starts at 0, so bind must run before setGifts.
			String noGiftPrompt= mode == 2 ?
					getResources().getString(R.string.profile_info_no_gift_you) : profile.isNotFemale()
					? getResources().getString(R.string.profile_info_no_gift_he)
					: getResources().getString(R.string.profile_info_no_gift_she);
			giftItem.bindGifts(userId, gifts, noGiftPrompt ,new NoGiftClickListener(this));
		}
	}

    /**
     * 设置Language
     */
	private void updateLanguages() {
		// No languages hides the title, the separator and the tag area together.
		if(!ValueUtils.isNotEmpty(profile.languages)) { //没有语言
			languageSeparator.setVisibility(View.GONE);
			languageTitle.setVisibility(View.GONE);
			languageItem.setVisibility(View.GONE);
		} else {
			languageSeparator.setVisibility(View.VISIBLE);
			languageTitle.setVisibility(View.VISIBLE);
			languageItem.setVisibility(View.VISIBLE);
			// Views and tags are cleared before refilling, so a repeated bind replaces the old
			// tags instead of adding to them.
			languageItem.removeAllViews( );
			languageItem.clearTags();
			GradientDrawable tagDrawable;
			for(String at : profile.languages) {
				// A new GradientDrawable for each tag gives every tag its own background object;
				// language tags get square corners, unlike hobby tags.
				tagDrawable = new GradientDrawable();
				tagDrawable.setShape(GradientDrawable.RECTANGLE);
				tagDrawable.setColor( getResources().getColor(R.color.profile_view_tag_item_bkg));
				HobbyTag hobby = new HobbyTag(at);
				hobby.setBackground(tagDrawable);
				hobby.setTextColor(
						getResources().getColor(R.color.profile_view_tag_item_text_color)
				);
				languageItem.addTag(hobby);
			}
			languageItem.showTags();
		}
	}

    /**
     * 设置喜欢
     */
	private void updateHobbies() {
		// Follows the same steps as updateLanguages, but with an explicit null-or-empty check and
		// rounded tag backgrounds.
		if(profile.hobbies == null || profile.hobbies.isEmpty()) { //没有喜欢的东西
			hobbySeparator.setVisibility(View.GONE);
			hobbyTitle.setVisibility(View.GONE);
			hobbyItem.setVisibility(View.GONE);
		} else {
			hobbySeparator.setVisibility(View.VISIBLE);
			hobbyTitle.setVisibility(View.VISIBLE);
			hobbyItem.setVisibility(View.VISIBLE);
			hobbyItem.removeAllViews();
			hobbyItem.clearTags();
			//设置颜色
			GradientDrawable tagDrawable;
			for(String hat : profile.hobbies) {
				tagDrawable = new GradientDrawable();
				// The profile_view_tags_item_bkg_radius dimension is what rounds the hobby tags.
				tagDrawable.setCornerRadius(getResources()
						.getDimensionPixelSize(R.dimen.profile_view_tags_item_bkg_radius));
				tagDrawable.setShape(GradientDrawable.RECTANGLE);
				tagDrawable.setColor( getResources().getColor(R.color.profile_view_tag_item_bkg));
				HobbyTag hobby = new HobbyTag(hat);
				hobby.setBackground(tagDrawable);
				hobby.setTextColor(
						getResources().getColor(R.color.profile_view_tag_item_text_color)
				);
				hobbyItem.addTag(hobby);
			}
			hobbyItem.showTags();
		}
	}

    /**
     * 设置照片
     */
	public void setMoments(List<MomentRecord> moments) {
		// An empty list collapses the wrapper to zero height and zero margins instead of hiding
		// it; the adapter keeps its previous list, and the zero height keeps that list out of
		// sight.
		if(!ValueUtils.isNotEmpty(moments)) {
			momentsTitle.setVisibility(View.GONE);
			momentsSeparator.setVisibility(View.GONE);
			//设置高度
			momentsWrapper.getLayoutParams().height = 0;
			((MarginLayoutParams)momentsWrapper.getLayoutParams()).bottomMargin = 0;
			((MarginLayoutParams)momentsWrapper.getLayoutParams()).topMargin = 0;
		} else {
			// The wrapper is set exactly one thumbnail tall, matching the square items
			// MomentsAdapter lays out, with margins taken from dimension resources.
			momentsTitle.setVisibility(View.VISIBLE);
			momentsSeparator.setVisibility(View.VISIBLE);
			//设置高度
			momentsWrapper.getLayoutParams().height = getMomentsItemSize();
			((MarginLayoutParams)momentsWrapper.getLayoutParams()).bottomMargin =
					getResources().getDimensionPixelSize(R.dimen.profile_view_moments_bottom_margin);
			((MarginLayoutParams)momentsWrapper.getLayoutParams()).topMargin =
					getResources().getDimensionPixelSize(R.dimen.profile_view_moments_top_margin);
			// The adapter does not notify itself, so notifyDataSetChanged must follow setMoments.
			momentsAdapter.setMoments(moments);
			momentsAdapter.notifyDataSetChanged();
		}
	}

	public void setOnItemViewTouchScrollListener( OnItemViewTouchScrollListener listener ) {
		touchScrollListener = listener;
	}

	public void setOnProfileInfoViewClickListener(ProfileInfoViewClickListener listener) {
		clickListener = listener;
	}

	/**
	 * Splits the screen width among maxVisibleMoments squares after taking out maxVisibleMoments +
	 * 1 gaps and the arrow width, using integer division. For example, a width of 1080 with a gap
	 * of 10, an arrow of 40 and 4 items gives (1080 - 50 - 40) / 4 = 247. MomentsAdapter puts one
	 * gap before each item, so four gaps are used and the fifth is left over.
	 */
	final int getMomentsItemSize() {
		return
		(ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(
			R.dimen.profile_view_moment_item_image_space)*(maxVisibleMoments + 1)
					- ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_moment_item_arrow_width))
						/ maxVisibleMoments;
	}

}
