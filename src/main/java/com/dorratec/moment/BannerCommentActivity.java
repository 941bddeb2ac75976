/*
 * Shows one moment and its comments under a banner, looking the moment up by the id passed in the
 * launch bundle. initContent finds or builds the record, binds it to a CommentBannerView and wires
 * up pull-to-refresh. registerEvents starts a refresh that asks MomentsDataManager for the
 * moment's detail through PageRequestManager. When a MomentUpdatedEvent arrives for the same id,
 * the record is swapped and BannerCommentRefreshTask, posted to the main thread, stops the spinner
 * and rebinds the view through runEnterAnimation. A sent comment goes to uploadItem with the
 * moment's subject and its owner's uin.
 */
package com.dorratec.moment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.PageRequestManager;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.MomentComment;
import com.lorlerex.network.proto.MomentDetail;
import com.lorlerex.network.proto.UserProfile2;
import com.lorlerex.common.MainHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * 带抓取Banner的评论页
 */
public class BannerCommentActivity extends BaseActivity implements
        MomentsCommentListener2, SwipyRefreshLayout.OnRefreshListener
{
    
    /**
     * Package-private so BannerCommentRefreshTask can stop its refresh spinner.
     */
    CommentBannerView commentView = null;
    
    /**
     * initContent always leaves this non-null, either as the cached record or as the placeholder.
     * onEvent replaces it and BannerCommentRefreshTask reads it.
     */
    MomentRecord momentsEntry = null;
    
    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        super.initContent(savedInstanceState);
        statusBarTranslucent = false;
        startSlideMode((byte) 1);
        
        String momentsId = null;
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            momentsId = bundle.getString(
                MomentsCommentBundleBuilder.KEY_BUNDLE_MOMENTS_ID, null);
        }
        
        // The key is the moment id, which may be null; the same pageId tags the detail request in
        // invalidateRoot.
        pageId = new PageIdBuilder().setPageId(30079)
                .setKey(momentsId).build();
        
        if (!TextUtils.isEmpty(momentsId))
        {
            // A cache miss returns null and falls through to the placeholder below.
            momentsEntry = MomentsDataManager.getInstance().getItem(momentsId);
        }
        
        // Placeholder record whose detail holds only the moment's id and an empty owner, so later
        // code can call getDetail() and the fetch can ask for the moment.
        if (momentsEntry == null)
        {
            momentsEntry = new MomentRecord();
            momentsEntry.setMomentsId(momentsId);
            momentsEntry.setDetail(new MomentDetail().setSubject(momentsId == null ? "" : momentsId).setOwner(new UserProfile2()));
        }
        
        // Created only after momentsEntry is settled, because runEnterAnimation binds it right
        // away.
        commentView = new CommentBannerView(pageId, this);
        commentView.setOnBannerCommentClickListener(this);
        setContentView(commentView);
        // Sorts the detail's praise list and binds the record; BannerCommentRefreshTask runs it
        // again after each matching update.
        runEnterAnimation();
        
        // A pull in either direction leads to onRefresh and so to a detail fetch.
        commentView.getContentRecyclerView().setOnRefreshListener(this);
        setTitleSequence(
            2,
            ResourceHelper
                    .getString(R.string.moments_banner_comment_content_page_title),
            0);
        
        commentView.initCommentEdit();
    }
    
    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item)
    {
        // 响应返回
        finish();
        return true;
    }
    
    @Override
    protected void onBaseDestroy()
    {
        super.onBaseDestroy();
    }
    
    @Subscribe
    public void onEvent(final MomentUpdatedEvent event)
    {
        // @Subscribe with EventBus's default mode runs on the posting thread, so only the field
        // swap happens here and the view work is posted to MainHandler.
        if (event.moment.getMomentsId().equals(momentsEntry.getMomentsId()))
        {
            momentsEntry = event.moment;
            MainHandler.post(new BannerCommentRefreshTask(
                BannerCommentActivity.this));
        }
    }
    
    @Override
    protected void registerEvents()
    {
        super.registerEvents();
        // The spinner is shown and the first fetch is started once the page has registered for
        // events, so the update that answers the fetch can be received.
        commentView.getContentRecyclerView().setRefreshing(true);
        onRefresh(SwipyRefreshLayoutDirection.TOP);
    }
    
    final void runEnterAnimation()
    {
        // Called from initContent and from BannerCommentRefreshTask on the main thread.
        MomentsDataManager.sortFeed(false, momentsEntry.getDetail().getPraises());
        commentView.bind(momentsEntry);
    }
    
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction)
    {
        // The direction is ignored, so top and bottom pulls both fetch the detail again.
        invalidateRoot();
    }
    
    private void invalidateRoot()
    {
        // The request is registered under pageId. It carries the subject, the known version (0
        // when the detail has no token) and the owner's uin, and BannerCommentRefresher receives
        // the result.
        PageRequestManager.getInstance().addRequest(
            pageId,
            MomentsDataManager.getInstance().fetchDetail(
                momentsEntry.getDetail().getSubject(),
                momentsEntry.getDetail().getToken() == null ? 0 : momentsEntry.getDetail().getToken().getVersion(),
                momentsEntry.getDetail().getOwner().getUin(), new BannerCommentRefresher(this)));
    }
    
    @Override
    public void clearContent()
    {
        
    }
    
    @Override
    public void createEnterListener()
    {
        // Goes through onBackPressed so an open input panel is closed first.
        onBackPressed();
    }
    
    @Override
    public void onBackPressed()
    {
        // When hideInputPanel returns true, this press only closes the panel and the page stays
        // open.
        if (commentView.hideInputPanel())
        {
            return; // 键盘回收
        }
        super.onBackPressed();
    }
    
    @Override
    public void onCommentSend(MomentComment comment)
    {
        // Uploads against the moment's subject and owner uin, then scrolls the comment list to its
        // edge.
        MomentsDataManager.getInstance().uploadItem(comment,
            momentsEntry.getDetail().getSubject(), momentsEntry.getDetail().getOwner().getUin());
        commentView.scrollToEdge(true);
    }
    
    /**
     * Comment clicks do nothing on this page.
     */
    @Override
    public void onCommentClick(MomentComment comment)
    {
    }
}
