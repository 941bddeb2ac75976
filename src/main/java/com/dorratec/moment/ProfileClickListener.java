/*
 * Handles a click on a liker's name span by opening that liker's profile from the activity held by
 * the owner item's adapter; the clicked view itself is not used.
 */
package com.dorratec.moment;

import android.view.View;

import com.dorratec.profile.ProfileActivity;
import com.lorlerex.common.OnSpanClickListener;
import com.lorlerex.network.proto.MomentLiker;

class ProfileClickListener implements OnSpanClickListener {

    final CommentItemView owner;
    final MomentLiker request;

    ProfileClickListener(CommentItemView owner, MomentLiker request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onSpanClick(View widget) {
        ProfileActivity.start3(owner.adapter.activity, request.getUin(), null, null);
    }

}
