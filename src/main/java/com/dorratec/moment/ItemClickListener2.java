/*
 * Forwards a comment item click to the host list's listener as a like change, or does nothing when
 * no listener is set.
 */
package com.dorratec.moment;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {

    final MomentListView host;

    ItemClickListener2(MomentListView host) {
        this.host = host;
    }

    @Override
    public void onClick(final View widget) {
        if (host.listener != null) {
            host.listener.onLikeChanged((CommentItemView) widget);
        }

    }
}
