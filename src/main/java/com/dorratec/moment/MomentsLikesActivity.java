/*
 * Shows who liked a moment. The id from the launch bundle picks a cached record, and that record's
 * likers fill a MomentListView created without a listener. The view is built in clearContent,
 * which must run before setContentView. When there is no id, the list is left without data.
 */
package com.dorratec.moment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.MomentDetail;
import com.spa.dorratec.R;

public class MomentsLikesActivity extends BaseActivity
{
    
    private MomentDetail momentsEntry;
    
    private MomentListView likesView;
    
    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        super.initContent(savedInstanceState);
        // pageId has to be set before clearContent, which passes it to the new MomentListView.
        pageId = new PageIdBuilder().setPageId(30010)
                .setCode(15)
                .build();
        transitionType = 2;
        String momentsId = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            momentsId = bundle.getString(
                MomentsCommentBundleBuilder.KEY_BUNDLE_MOMENTS_ID, null);
        }
        
        if (!TextUtils.isEmpty(momentsId))
        {
            MomentRecord entity = MomentsDataManager.getInstance().getItem(
                momentsId);
            momentsEntry = entity.getDetail();
        }
        
        clearContent();
        setContentView(likesView);
        
        setTitleText(null,
            ResourceHelper.getString(R.string.moment_like_title),
            ResourceHelper.getString(R.string.done));
    }
    
    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item)
    {
        finish();
        return true;
    }
    
    private void clearContent()
    {
        // Unlike the comment and news pages, no listener is passed to this list.
        likesView = new MomentListView(pageId, false, this, false,
            1, null);
        // Without a detail the list is created but gets no data.
        if (momentsEntry != null)
        {
            likesView.setData(momentsEntry.getLikers());
        }
    }
}
