/*
 * Click handler that asks the banner's comment listener to clear its content, and does nothing
 * while no listener is set.
 */
package com.dorratec.moment;

import android.view.View;

class FirstActionClickListener
    implements View.OnClickListener
{

    final CommentBannerView host;

    FirstActionClickListener(final CommentBannerView commentbannerview)
    {
        super();
        host = commentbannerview;
    }

    @Override
    public void onClick(View view)
    {
        if (host.bannerCommentListener != null)
        {
            host.bannerCommentListener.clearContent();
        }
    }
}
