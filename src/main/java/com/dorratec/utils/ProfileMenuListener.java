/*
 * Click handler for the menu built by showTopicMenu, so it depends on that menu's item order.
 * Index 0 calls onDelete for one's own topic and onReport otherwise. Index 1 opens sharing, with
 * the topic's remark filled into the share message, but only when canShare is set; without
 * sharing, index 1 is cancel. Any other index does nothing.
 */
package com.dorratec.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.dorratec.db.generated.ForumTopic;
import com.lorlerex.common.UiUtils;
import com.spa.dorratec.R;

final class ProfileMenuListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final boolean canShare;
    final MenuCallback callback;
    final boolean isOwnProfile;
    final ForumTopic profile;

    ProfileMenuListener(MenuCallback callback, boolean isOwnProfile, ForumTopic profile, boolean canShare, Activity activity) {
        this.callback = callback;
        this.isOwnProfile = isOwnProfile;
        this.profile = profile;
        this.canShare = canShare;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int button_index) {
        // A null callback disables every item, including share, even though sharing never uses the
        // callback.
        if (this.callback != null) {
            switch (button_index) {
                case 0:
                    if (this.isOwnProfile) {
                        this.callback.onDelete(this.profile);
                        return;
                    } else {
                        this.callback.onReport(this.profile);
                        return;
                    }
                case 1:
                    if (this.canShare) {
                        UiUtils.shareWithImagePath(this.activity, this.activity.getResources().getString(R.string.share), this.activity.getResources().getString(R.string.topic_page_title), this.activity.getResources().getString(R.string.topic_share_msg, new Object[]{this.profile.getRemark()}), (String) null);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
