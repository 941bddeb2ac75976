/*
 * Lists moment notices from MomentsDaoHelper's stored message list in a MomentListView. The view
 * is created in createEnterListener before setContentView. Data is loaded by a runnable posted
 * when events register and again on restart, and each time the list is scrolled to the top.
 * Tapping a notice opens page 30013, the id SingleMomentsActivity uses, with the notice's moment
 * id in a MomentsCommentBundleBuilder bundle. Posted comments are ignored.
 */
package com.dorratec.moment;

import android.os.Bundle;

import com.dorratec.db.helper.MomentsDaoHelper;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.MomentComment;
import com.lorlerex.network.proto.MomentNotice;
import com.lorlerex.common.MainHandler;
import com.spa.dorratec.R;

/**
 * 新消息页面
 */
public class NewsPushMessagActivity extends BaseActivity implements
        MomentsCommentListener
{
    
    /**
     * Created by createEnterListener during initContent and null before that.
     */
    MomentListView pushView;
    
    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        super.initContent(savedInstanceState);
        transitionType = 2;
        // pageId is set before createEnterListener, which passes it to the new view.
        pageId = new PageIdBuilder().setPageId(30012)
                .setCode(27)
                .build();
        createEnterListener();
        setContentView(pushView);
        setTitleText(null,
            ResourceHelper.getString(R.string.moment_push_title),
            ResourceHelper.getString(R.string.done));
    }
    
    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item)
    {
        finish();
        return true;
    }
    
    final void clearContent()
    {
        // Replaces the list with the stored notices as they are at the moment of the call.
        pushView.setData(MomentsDaoHelper.getInstance().getMessageList());
    }
    
    private void createEnterListener()
    {
        pushView = new MomentListView(pageId, false, this, false,
            2, this);
    }
    
    @Override
    protected void onEnterAnimEnd()
    {
        super.onEnterAnimEnd();
        pushView.scrollToTop();
    }
    
    @Override
    protected void registerEvents()
    {
        super.registerEvents();
        // ActivityRefreshRunnable is posted with no delay once events are registered.
        MainHandler.postDelayed(new ActivityRefreshRunnable(
            NewsPushMessagActivity.this), 0L);
    }
    
    @Override
    protected void onPostRestart()
    {
        // Reloads from storage when the page comes back, then scrolls to the top.
        clearContent();
        pushView.scrollToTop();
    }
    
    @Override
    public void onCommentPosted(MomentComment comment)
    {
        
    }
    
    @Override
    public void onLikeChanged(CommentItemView moments)
    {
        // Only MomentNotice items navigate; taps on any other item type are ignored.
        if (moments.itemData instanceof MomentNotice)
        {
            MomentNotice push = (MomentNotice) moments.itemData;
            PageNavigator.openPageWithBundle(30013,
                new MomentsCommentBundleBuilder().setMomentsId(push.getMomentsId()).toBundle());
        }
    }
}
