/*
 * Builds the "me" screen's top part: a layout inflated into a vertical LinearLayout holds a title
 * bar, a VIP image and a VIP text, and a FeatureListView is appended below them. Clicks leave
 * through small forwarder objects that each read the shared package-private listener field at
 * click time and call the matching MeViewListener method. updateProfile switches the VIP image,
 * text, colour and shining effect from the profile's private flag. The titlebar background methods
 * load or release a drawable on the titlebar-and-VIP layout.
 */
package com.dorratec.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.main.window.PageId;
import com.dorratec.profile.Profile;
import com.dorratec.ui.widget.ShiningTextView;
import com.lorlerex.common.BitmapUtils;
import com.spa.dorratec.R;

import java.util.ArrayList;

public class MeView extends LinearLayout
{
    
    private FeatureListView listAdapter = null;
    
    private FrameLayout titlebarAndVipLayout = null;
    
    private MeTitlebarView titleBar = null;
    
    private ImageView vipImage = null;
    
    private ShiningTextView vipText = null;
    
    /**
     * Starts at the value PageId.orDefault gives for null, so it is set even before the
     * constructor copies the argument in.
     */
    private PageId pageId = PageId.orDefault(null);
    
    private Profile profile = null;
    
    /**
     * Package-private so HeadAndNameClickListener and SettingClickListener can read it when a
     * click happens; they skip the call while it is null.
     */
    MeViewListener listener = null;
    
    public MeView(Context context, PageId pageId, Profile profile,
            ArrayList<FeatureItem> items, MeViewListener listener)
    {
        super(context);
        this.listener = listener;
        this.pageId = PageId.orDefault(pageId);
        
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.me_view_feature_list_item_bkg);
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById calls below find them and the feature list added last sits after them.
        LayoutInflater.from(context).inflate(R.layout.me_view, this);
        
        titlebarAndVipLayout = (FrameLayout) findViewById(R.id.me_view_titlebar_and_vip_layout);
        
        titleBar = (MeTitlebarView) findViewById(R.id.me_view_title_bar);
        titleBar.setOnHeadAndNameClickListener(
            new HeadAndNameClickListener(this));
        titleBar.setOnSettingClickListener(new SettingClickListener(this));
        
        vipImage = (ImageView) findViewById(R.id.me_view_vip_image);
        vipText = (ShiningTextView) findViewById(R.id.me_view_vip_text);
        vipText.setOnClickListener(new ActionClickForwarder(this));
        
        // setOnClickListener replaces the forwarder set on vipText a line earlier, so the image
        // and the text end up sharing this single forwarder.
        ActionClickForwarder vipClickListener = new ActionClickForwarder(this);
        vipImage.setOnClickListener(vipClickListener);
        vipText.setOnClickListener(vipClickListener);
        
        // Needs titleBar, vipImage and vipText found first; a null profile leaves whatever the
        // inflated layout shows.
        updateProfile(profile);
        
        listAdapter = new FeatureListView(context, items,
            new FeatureItemForwarder(this));
        // The list fills the width and wraps its height, below the inflated header.
        addView(listAdapter, new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    
    public void setItems(ArrayList<FeatureItem> items)
    {
        listAdapter.setItems(items);
    }
    
    public void refresh()
    {
        listAdapter.refresh();
    }
    
    /**
     * Only passes the flag on as the visibility of the title bar's settings badge.
     */
    public void setTitleBarShown(boolean isShow)
    {
        titleBar.setSettingBadgeVisible(isShow);
    }
    
    /**
     * A null profile is ignored, which keeps the last bound profile and VIP state. Otherwise the
     * private flag picks the VIP or non-VIP image, string and colour, and it starts or stops the
     * text's shining effect.
     */
    public void updateProfile(Profile profile)
    {
        if (profile != null)
        {
            this.profile = profile;
            titleBar.bindProfile(this.profile);
            if (this.profile.isPrivateFlag())
            {
                vipImage.setImageResource(R.drawable.me_view_vip);
                vipText.setText(R.string.me_view_vip);
                vipText.setTextColor(getResources().getColor(
                    R.color.me_view_vip_text_color));
                vipText.startShining();
            }
            else
            {
                vipImage.setImageResource(R.drawable.me_view_not_vip);
                vipText.setText(R.string.me_view_not_vip);
                vipText.setTextColor(getResources().getColor(
                    R.color.me_view_not_vip_text_color));
                vipText.stopShining();
            }
        }
    }
    
    public void applyTitlebarBackground()
    {
        // Looks the layout up again by id rather than using titlebarAndVipLayout; both refer to
        // the same view.
        BitmapUtils.setViewBackgroundDrawable(
            findViewById(R.id.me_view_titlebar_and_vip_layout),
            R.drawable.me_view_titlebar_and_vip_layout_bkg,
            2);
    }
    
    public void clearTitlebarBackground()
    {
        BitmapUtils.recycleViewBackground(findViewById(R.id.me_view_titlebar_and_vip_layout));
    }
    
    public void setTitleBarAndVipLayoutTopPadding(int top)
    {
        View view = findViewById(R.id.me_view_titlebar_and_vip_layout);
        // Only the top padding changes; the left, right and bottom paddings are read back so they
        // are kept.
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(),
            view.getPaddingBottom());
    }
    
}
