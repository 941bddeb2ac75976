/*
 * Builds a profile screen: a ScrollView holds a ProfileHeadView above a ProfileInfoView, and a
 * bottom bar of message and gift buttons is drawn over its lower edge. Mode and pageId must be set
 * before initLayout runs, since mode decides the scroll view's bottom margin and pageId goes into
 * the info view. refresh pushes the profile, source and mode into both child views, and setProfile
 * swaps the profile and then refreshes. Button taps are routed by container id to
 * OnBottomBtnClickListener, and the other setters hand listeners on to the head or info view.
 */
package com.dorratec.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.db.generated.RecvGiftStatistics;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.widget.ImageIndicator;
import com.dorratec.ui.widget.PageSelectedListener;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.List;

public class ProfileView extends FrameLayout
    implements android.view.View.OnClickListener
{

    /**
     * Argument i is the mode and j is the source; initLayout reads mode, so mode is assigned
     * before that call.
     */
    public ProfileView(PageId pageid, Context context, Profile profile1, int i, int j)
    {
        super(context);
        scrollView = null;
        headView = null;
        profileInfoView = null;
        msgButton = null;
        giftButton = null;
        giftContainer = null;
        bottomBar = null;
        onHeadClickListener = null;
        pageId = PageId.orDefault(null);
        pageId = PageId.orDefault(pageid);
        profile = profile1;
        source = j;
        mode = i;
        initLayout();
    }

    private void initLayout()
    {
        // Turning clipping off lets children draw outside their own bounds instead of being cut at
        // the edges.
        setClipChildren(false);
        setClipToPadding(false);
        scrollView = new ScrollView(getContext());
        scrollView.setVerticalScrollBarEnabled(false);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        // Outside mode 2 the scroll view stops one button height above the bottom, so the bar does
        // not cover its last content. In mode 2 the bar is still built but overlaps the content.
        if(mode != 2)
            layoutparams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.profile_view_bottom_btn_height);
        addView(scrollView, layoutparams);
        // The bar is added after the scroll view, so the FrameLayout draws it on top.
        initBottomBar();
        LinearLayout linearlayout = new LinearLayout(getContext());
        linearlayout.setClipChildren(false);
        linearlayout.setClipToPadding(false);
        // Orientation 1 is vertical, which stacks the head view above the info view.
        linearlayout.setOrientation(1);
        scrollView.addView(linearlayout);
        headView = new ProfileHeadView(getContext());
        linearlayout.addView(headView);
        profileInfoView = new ProfileInfoView(pageId, getContext());
        linearlayout.addView(profileInfoView);
    }

    private void initBottomBar()
    {
        // The bar is a vertical stack: a one-pixel separator, then a horizontal row holding the
        // message button, a thin divider and the gift button.
        bottomBar = new LinearLayout(getContext());
        bottomBar.setBackgroundResource(R.color.titlebar_bkg);
        bottomBar.setOrientation(1);
        View view = new View(getContext());
        view.setBackgroundResource(R.color.profile_info_item_separator_bkg);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.line_1_px));
        bottomBar.addView(view, layoutparams);
        LinearLayout linearlayout = new LinearLayout(getContext());
        linearlayout.setOrientation(0);
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        bottomBar.addView(linearlayout, layoutparams1);
        FrameLayout framelayout = new FrameLayout(getContext());
        framelayout.setOnClickListener(this);
        // onClick switches on ids 0 and 1 set on the containers. The click listener sits on the
        // containers, so the whole half of the bar is the tap target.
        framelayout.setId(0);
        msgButton = createBottomButton(R.drawable.profile_msg_btn, R.string.profile_bottom_btn_message);
        framelayout.addView(msgButton);
        // Width 0 with weight 1 on both containers splits the row evenly; for example, a 720 px
        // row becomes two halves of about 360 px, less the divider.
        android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.profile_view_bottom_btn_height), 1.0F);
        linearlayout.addView(framelayout, layoutparams2);
        View view1 = new View(getContext());
        view1.setBackgroundResource(R.color.profile_view_bottom_btn_line_color);
        android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.line_size_1dp), getResources().getDimensionPixelSize(R.dimen.profile_view_bottom_btn_line_height));
        // The equal top and bottom margins keep the divider off the row's top and bottom edges.
        layoutparams3.topMargin = getResources().getDimensionPixelSize(R.dimen.profile_view_bottom_btn_line_vertical_margin);
        layoutparams3.bottomMargin = getResources().getDimensionPixelSize(R.dimen.profile_view_bottom_btn_line_vertical_margin);
        linearlayout.addView(view1, layoutparams3);
        giftContainer = new FrameLayout(getContext());
        giftButton = createBottomButton(R.drawable.profile_bottom_btns_send_gift, R.string.rose);
        giftContainer.setId(1);
        giftContainer.addView(giftButton);
        giftContainer.setOnClickListener(this);
        android.widget.LinearLayout.LayoutParams layoutparams4 = new android.widget.LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.profile_view_bottom_btn_height), 1.0F);
        linearlayout.addView(giftContainer, layoutparams4);
        // Gravity 80 is Gravity.BOTTOM, which pins the wrap-content bar to the bottom of the view.
        android.widget.FrameLayout.LayoutParams layoutparams5 = new android.widget.FrameLayout.LayoutParams(-1, -2, 80);
        addView(bottomBar, layoutparams5);
    }

    /**
     * i is the drawable resource shown left of the text, and j is the string resource for the
     * label.
     */
    private SpaTextView createBottomButton(int i, int j)
    {
        SpaTextView spatextview = new SpaTextView(getContext());
        spatextview.setGravity(16);
        spatextview.setText(j);
        Drawable drawable = getResources().getDrawable(i);
        // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        spatextview.setCompoundDrawables(drawable, null, null, null);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel dimension is used without being
        // scaled again.
        spatextview.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.profile_view_bottom_btn_text_size));
        spatextview.setTextColor(getResources().getColorStateList(R.drawable.message_btn_text_color));
        spatextview.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.profile_view_bottom_btn_image_right_margin));
        // Gravity 17 centres the label in its container; the 16 above centres the text vertically.
        spatextview.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-2, -2, 17));
        return spatextview;
    }

    public ProfileInfoView getProfileInfoView()
    {
        return profileInfoView;
    }

    public ScrollView getProfileScrollView()
    {
        return scrollView;
    }

    public void setOnClickHeadListener(OnHeadClickListener onheadclicklistener)
    {
        // Stored in a package-private field because HeadImageClickAdapter reads it at each image
        // event; passing null leaves the adapter installed but silent.
        onHeadClickListener = onheadclicklistener;

        headView.getImageViewGallery().setOnImageClickListener(new HeadImageClickAdapter(this));
    }

    public ProfileHeadView getHeadView()
    {
        return headView;
    }

    public LinearLayout getBottomBtns()
    {
        return bottomBar;
    }

    public String getIncomeStr()
    {
        return profile.income;
    }

    public void setBottomBtnClickListener(OnBottomBtnClickListener onbottombtnclicklistener)
    {
        bottomBtnListener = onbottombtnclicklistener;
    }

    public Profile getProfile()
    {
        return profile;
    }

    public void refresh()
    {
        // The two child views take mode and source in opposite argument order.
        headView.setProfile(profile, source, mode);
        profileInfoView.bind(profile, mode, source);
    }

    public void updateInfo(int i, List<RecvGiftStatistics> list, List<MomentRecord> list1)
    {
        profileInfoView.setGiftsAndMoments(i, list, list1);
    }

    public void setProfile(Profile profile1)
    {
        profile = profile1;
        refresh();
    }

    public void setBottomBarVisible(boolean flag)
    {
        // Only the bar changes; the scroll view keeps the bottom margin set in initLayout.
        bottomBar.setVisibility(flag ? View.VISIBLE : GONE);
    }

    @Override
    public void onClick(View view)
    {
        // Message calls onClickChat and gift calls onClickSendGift; with no listener set,
        // neither does anything.
        switch(view.getId())
        {
        case 0:
            if(bottomBtnListener != null)
                bottomBtnListener.onClickChat();
            break;

        case 1:
            if(bottomBtnListener != null)
                bottomBtnListener.onClickSendGift();
            break;

        default:
            break;
        }
    }

    public void setOnClickVerifyListener(OnVerifyClickListener onverifyclicklistener)
    {
        headView.setOnClickVerifyListener(onverifyclicklistener);
    }

    public void setOnClickVipCrownListener(OnVipCrownClickListener onvipcrownclicklistener)
    {
        headView.setOnClickVipCrownListener(onvipcrownclicklistener);
    }

    public void setOnProfileInfoViewClickListener(ProfileInfoViewClickListener profileinfoviewclicklistener)
    {
        profileInfoView.setOnProfileInfoViewClickListener(profileinfoviewclicklistener);
    }

    public int getHeadImageCount()
    {
        return headView.getUserHeadGallery().getImageCount();
    }

    public void setOnImageChangeListener(PageSelectedListener pageselectedlistener)
    {
        headView.getUserHeadGallery().setOnPagerChangedListener(pageselectedlistener);
    }

    public void bindIndicator(ImageIndicator imageIndicatorView)
    {
        headView.getUserHeadGallery().setImageIndicator(imageIndicatorView);
    }

    private ScrollView scrollView;
    private ProfileHeadView headView;
    private ProfileInfoView profileInfoView;
    private SpaTextView msgButton;
    private SpaTextView giftButton;
    private FrameLayout giftContainer;
    private LinearLayout bottomBar;
    private OnBottomBtnClickListener bottomBtnListener;
    /**
     * Package-private so that HeadImageClickAdapter can read it.
     */
    OnHeadClickListener onHeadClickListener;
    private Profile profile;
    private PageId pageId;
    /**
     * source and mode are fixed at construction and reused on every refresh.
     */
    private int source;
    private int mode;


}
