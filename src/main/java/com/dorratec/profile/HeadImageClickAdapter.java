/*
 * Forwards the head gallery's image callback to ProfileView's onHeadClickListener, which is read
 * at each event, so a null listener means no action.
 */
package com.dorratec.profile;

import com.facebook.drawee.view.SimpleDraweeView;

class HeadImageClickAdapter implements ImageLoadCallback {
    HeadImageClickAdapter(ProfileView profileview) {
        owner = profileview;
    }

    @Override
    public void onImageReady(SimpleDraweeView simpledraweeview) {
        if (owner.onHeadClickListener != null)
            owner.onHeadClickListener.onHeadClick();
    }

    final ProfileView owner;
}
