/*
 * Click handler that scrolls its MomentListView to the bottom through scrollToBottom(true).
 */
package com.dorratec.moment;

import android.view.View;

class CommentRefreshClickListener implements android.view.View.OnClickListener
{
    final MomentListView listView;
    
    CommentRefreshClickListener(MomentListView momentlistview)
    {
        listView = momentlistview;
    }
    
    @Override
    public void onClick(View view)
    {
        listView.scrollToBottom(true);
    }
}
