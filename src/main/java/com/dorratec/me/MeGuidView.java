/*
 * Guide screen built from a layout with a MeTitlebarView at the top and an OK button. The settings
 * button is hidden, and OK goes through GuideOkClickListener to the callback given at
 * construction.
 */
package com.dorratec.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorratec.profile.Profile;
import com.spa.dorratec.R;

public class MeGuidView extends LinearLayout {

    private MeTitlebarView titleBar = null;
    GuideCallback callback = null;

    public MeGuidView(Context context, GuideCallback callback) {
        super(context);
        this.setBackgroundResource(R.color.me_guid_bkg);
        this.callback = callback;
        // The layout inflates into this view itself, so the title bar and OK button are found
        // among its children below.
        LayoutInflater.from(context).inflate(R.layout.me_guid_view, this);
        titleBar = (MeTitlebarView) findViewById(R.id.me_guid_view_title_bar);
        titleBar.setSettingVisible(false);
        this.setOrientation(VERTICAL);
        this.findViewById(R.id.me_guid_view_ok).setOnClickListener(new GuideOkClickListener(this));
    }

    public void bindProfile(Profile profile) {
        this.titleBar.bindProfile(profile);
    }

    /**
     * Only the top padding changes, and the other sides keep their current values.
     */
    public void setTitleLayoutTopPadding(int topPadding) {
        titleBar.setPadding(titleBar.getPaddingLeft(), topPadding,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
