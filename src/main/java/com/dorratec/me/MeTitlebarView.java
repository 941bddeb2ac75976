/*
 * Title bar for the Me page and the guide: a head image with a badge, the name, a profile
 * completion line, and a settings button whose badge is a dot. bindProfile fills these from a
 * profile, and the setters let the owner hide the settings button, toggle its dot and attach click
 * handlers.
 */
package com.dorratec.me;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorratec.profile.Profile;
import com.dorratec.profile.ProfileManager;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.badge.BadgeImageView;
import com.spa.dorratec.R;

public class MeTitlebarView extends RelativeLayout {

    private BadgeImageView headImage = null;
    private SpaTextView nameText = null;
    private SpaTextView completedText = null;
    private BadgeImageView settingButton = null;

    public MeTitlebarView(Context context) {
        this(context, null);
    }

    public MeTitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout inflates into this view itself, so its children are found right after.
        LayoutInflater.from(context).inflate(R.layout.me_view_title_bar, this);

        headImage = (BadgeImageView) findViewById(R.id.me_view_head);
        headImage.setImageViewHierarchy(
                ImageLoader.createLoadFailHierarchy(getResources()).build());

        nameText = (SpaTextView) findViewById(R.id.me_view_name);
        completedText = (SpaTextView) findViewById(R.id.me_view_profile_completed);

        settingButton = (BadgeImageView) findViewById(R.id.me_view_setting);
        settingButton.getBadgeView().setDotMode();
        settingButton.setImageGravity(Gravity.CENTER);
        settingButton.setBadgeTextGravity(Gravity.RIGHT | Gravity.TOP);
    }

    /**
     * A null profile leaves every field as it was.
     */
    public void bindProfile(Profile profile) {
        if (profile != null) {
            ImageLoader.loadImage(headImage.getImageView(), ProfileManager.getInstance().getSecondHead(), 160);

            // When isNotPrivate is false, the head is tinted and a fixed-size icon badge appears
            // at its bottom right; otherwise the tint is cleared and the badge hidden, so
            // rebinding undoes the earlier state.
            if (!profile.isNotPrivate()) {
                headImage.getImageView().setColorFilter(ResourceHelper.getColor(R.color.profile_vertify_fail_bkg_color));
                headImage.setBadgeTextHeight(ResourceHelper.getDimensionPixelSize(R.dimen.me_view_head_verify_fail_icon_size));
                headImage.setBadgeTextWidth(ResourceHelper.getDimensionPixelSize(R.dimen.me_view_head_verify_fail_icon_size));
                headImage.setBadgeTextGravity(Gravity.BOTTOM | Gravity.RIGHT);
                headImage.setBadgeTextVisible(true);
                headImage.setBadgeTextViewBkg(R.drawable.me_view_verify_fail_icon);
            } else {
                headImage.getImageView().setColorFilter(Color.TRANSPARENT);
                headImage.setBadgeTextVisible(false);
            }

            nameText.setText(profile.name);

            // profileCompletion is the format argument of the completion string.
            completedText.setText(getResources()
                    .getString(R.string.me_view_profile_completed, profile.profileCompletion));
        }
    }

    public void setSettingVisible(boolean visible) {
        // GONE takes the button out of the layout, as the guide view does.
        settingButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSettingBadgeVisible(boolean visible) {
        settingButton.setBadgeTextVisible(visible);
    }

    public void setOnSettingClickListener(OnClickListener listener) {
        settingButton.setOnClickListener(listener);
    }

    /**
     * The head, name and completion text share one listener, so a tap on any of them does the same
     * thing.
     */
    public void setOnHeadAndNameClickListener(OnClickListener listener) {
        headImage.setOnClickListener(listener);
        nameText.setOnClickListener(listener);
        completedText.setOnClickListener(listener);
    }
}
