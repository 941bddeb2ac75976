/*
 * Comment page for one moment, taken from MomentsDataManager's cache by the bundle id. It keeps
 * the detail and its praise list and shows that list sorted ascending in a MomentListView. The
 * detail is fetched again on a top pull and once events register. A MomentUpdatedEvent for the
 * same subject replaces both and posts MomentsCommentRefreshTask to re-sort and redraw, while the
 * fetch callback only stops the spinner through StopRefreshTask. Tapping another user's comment
 * sets the input hint to that user, and a posted comment is uploaded against the moment's subject
 * and owner.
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
import com.lorlerex.session.user.UserManager;
import com.lorlerex.network.proto.MomentComment;
import com.lorlerex.network.proto.MomentDetail;
import com.lorlerex.common.MainHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MomentsCommentActivity extends BaseActivity implements
        MomentsCommentListener, SwipyRefreshLayout.OnRefreshListener
{
    
    /**
     * Package-private so MomentsCommentRefreshTask and StopRefreshTask can reach its recycler
     * view.
     */
    MomentListView commentView = null;
    
    /**
     * Null when the bundle carries no id; posting comments and fetching then do nothing.
     */
    private MomentDetail momentsEntry = null;
    
    /**
     * The list handed to the view; after an update it is a new ArrayList copy of the detail's
     * praises, not the detail's own list.
     */
    private List<MomentComment> comments = null;
    
    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        super.initContent(savedInstanceState);
        
        statusBarTranslucent = false;
        
        String momentsId = null;
        
        // The same pageId later tags the fetch requests sent to PageRequestManager.
        pageId = new PageIdBuilder().setPageId(30011)
                .setCode(16).build();
        transitionType = 2;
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
            comments = entity.getDetail().getPraises();
        }
        
        commentView = new MomentListView(pageId, true, this, true,
            0, this);
        setContentView(commentView);
        
        commentView.getContentRecyclerView().setOnRefreshListener(this);
        
        // Sorts the comments ascending and sets them on the view; when no id was given, comments
        // is still null when it is passed.
        clearContent();
        
        setTitleText(null, ResourceHelper.getString(R.string.comment_title),
            ResourceHelper.getString(R.string.done));
    }
    
    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item)
    {
        finish();
        return true;
    }
    
    @Override
    protected void registerEvents()
    {
        // The spinner is shown and a top refresh starts once events are registered, so the
        // MomentUpdatedEvent that follows can be received.
        super.registerEvents();
        commentView.getContentRecyclerView().setRefreshing(true);
        onRefresh(SwipyRefreshLayoutDirection.TOP);
    }
    
    @Override
    protected void onBaseDestroy()
    {
        super.onBaseDestroy();
    }
    
    final void clearContent()
    {
        // Runs on the main thread, at start-up and from MomentsCommentRefreshTask after each
        // update.
        MomentsDataManager.sortFeedAscending(comments);
        commentView.setData(comments);
    }
    
    @Override
    public void onCommentPosted(MomentComment comment)
    {
        // Without a detail there is no subject to upload against, so the comment is dropped.
        if (momentsEntry == null)
        {
            return;
        }
        MomentsDataManager.getInstance().uploadItem(comment,
            momentsEntry.getSubject(), momentsEntry.getOwner().getUin());
        commentView.scrollToBottom(true);
    }
    
    @Override
    public void onLikeChanged(CommentItemView moments)
    {
        // Handles a tap on a comment item: its data is cast to MomentComment, and a comment by
        // another user sets the input hint to that user's nickname and uin. Tapping your own
        // comment changes nothing.
        MomentComment comment = (MomentComment) moments.itemData;
        if (comment.getUin() != UserManager.getInstance().getUin())
        {
            commentView.setCommentHint(comment.getUserProfile().getNickname(),
                String.valueOf(comment.getUin()));
        }
    }
    
    @Subscribe
    public void onEvent(MomentUpdatedEvent event)
    {
        // The event's record id is matched against the detail's subject. The null check ignores
        // every update while no detail is known, and because @Subscribe runs on the posting
        // thread, the redraw is posted to MainHandler.
        if (momentsEntry != null && event.moment.getMomentsId().equals(momentsEntry.getSubject()))
        {
            momentsEntry = event.moment.getDetail();
            // The copy is taken here, so the sort in clearContent works on the copy.
            comments = new ArrayList<MomentComment>(momentsEntry.getPraises());
            MainHandler.post(new MomentsCommentRefreshTask(
                MomentsCommentActivity.this));
        }
    }
    
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction)
    {
        // There is nothing to fetch, so the spinner started in registerEvents is turned off here.
        if (momentsEntry == null)
        {
            commentView.getContentRecyclerView().setRefreshing(false);
            return;
        }
        // Only a top pull fetches the detail.
        if (direction == SwipyRefreshLayoutDirection.TOP)
        {
            // The request sends the subject, the current token version and the owner's uin.
            // MomentsCommentLoadListener only stops the spinner, and redrawing the list happens in
            // onEvent.
            PageRequestManager.getInstance().addRequest(
                pageId,
                MomentsDataManager.getInstance().fetchDetail(
                    momentsEntry.getSubject(), momentsEntry.getToken().getVersion(),
                    momentsEntry.getOwner().getUin(), new MomentsCommentLoadListener(
                        MomentsCommentActivity.this)));
        }
    }
    
}
