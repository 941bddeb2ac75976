/*
 * Keeps the host's background view as tall as the banner header view minus the banner strip,
 * recomputed on every global layout pass.
 */
package com.dorratec.moment;

import android.view.View;
import android.view.ViewTreeObserver;

class BannerHeightLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    final CommentsAdapter outer;
    final View view;

    BannerHeightLayoutListener(final CommentsAdapter commentsadapter, final View view1)
    {
        super();
        outer = commentsadapter;
        view = view1;
    }

    @Override
    public void onGlobalLayout()
    {
        outer.host.bkgView.getLayoutParams().height = view.getHeight() - MomentsBannerView.bannerHeight;
    }
}
