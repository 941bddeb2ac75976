/*
 * Click handler that calls createEnterListener on the banner's comment listener, or does nothing
 * while no listener is set.
 */
package com.dorratec.moment;

import android.view.View;

class SecondActionClickListener
    implements View.OnClickListener
{

    final CommentBannerView host;

    SecondActionClickListener(final CommentBannerView commentbannerview)
    {
        super();
        host = commentbannerview;
    }

    @Override
    public void onClick(View view)
    {
        if (host.bannerCommentListener != null)
        {
            host.bannerCommentListener.createEnterListener();
        }
    }
}
