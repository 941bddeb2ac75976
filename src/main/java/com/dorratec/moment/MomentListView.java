/*
 * Vertical layout that shows comment items in a RecyclerView, optionally wrapped in a refreshable
 * container that pulls from the top, with an optional comment input bar below. The constructor
 * stores its flags and listener, builds the views, then attaches a new CommentListAdapter, so the
 * list view exists before the adapter is set. setData hands the adapter a click listener bound to
 * this view, and that listener forwards like clicks to the stored listener. buildCommentRequest is
 * static and builds an outgoing comment for the current user.
 */
package com.dorratec.moment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dorratec.main.window.PageId;
import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.refreshableview.RefreshableRecyclerView;
import com.dorratec.ui.widget.AtSpaEditText;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.network.proto.CommentAtUser;
import com.lorlerex.network.proto.MomentComment;
import com.libs.proto.core.MsgBodyBytes;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import java.util.List;

public class MomentListView extends LinearLayout {

    CommentListAdapter adapter;
    private RefreshableRecyclerView refreshView = null;
    private RecyclerView recyclerView = null;
    AtSpaEditText commentInput = null;
    MomentsCommentListener listener = null;
    Dialog dialog = null;
    private boolean useRefreshable = true;

    public MomentListView(PageId pageId, boolean useRefreshable, Activity activity, boolean showCommentInput, int pageType,
            MomentsCommentListener listener) {
        super(activity);
        // useRefreshable must be set before initList, which reads it to pick the container.
        this.useRefreshable = useRefreshable;
        this.listener = listener;
        setBackgroundResource(R.color.white_bkg);
        initList(showCommentInput);
        adapter = new CommentListAdapter(pageId, pageType, activity);
        recyclerView.setAdapter(adapter);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void scrollToBottom(boolean showAnimation) {
        if (showAnimation) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void setCommentHint(String name, String uin) {
        // commentInput exists only if the view was built with showCommentInput true.
        commentInput.insertAt(name, uin);
    }

    public RefreshableRecyclerView getContentRecyclerView() {
        // Returns null when the view was built without the refreshable wrapper, since refreshView
        // is then never assigned.
        return refreshView;
    }

    public <T> void setData(final List<T> data) {
        // Each call passes a fresh listener bound to this view, then redraws every row for the new
        // data.
        adapter.setData(data, new ItemClickListener2(this));
        adapter.notifyDataSetChanged();
    }

    private void initList(boolean showCommentInput) {
        setOrientation(VERTICAL);
        if(useRefreshable) {
            refreshView = new RefreshableRecyclerView(
                    getContext(),
                    new LinearLayoutManager(getContext()),
                    null
            );
            refreshView.setDirection(SwipyRefreshLayoutDirection.TOP);
            // A height of 0 with weight 1 lets the list take all the height left after the
            // wrap-content input bar.
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, 0, 1);
            addView(refreshView, params);
            // All scrolling and the adapter go to the inner RecyclerView, not to the wrapper.
            recyclerView = refreshView.getRecyclerView();
        } else {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, 0, 1);
            addView(recyclerView, params);
        }
        // The input bar is added after the list, so it sits at the bottom.
        if (showCommentInput) {
            initCommentInput();
        }
    }

    private void initCommentInput() {
        commentInput = new AtSpaEditText(getContext());
        commentInput.inputText.setOnClickListener(new CommentRefreshClickListener(this));
        commentInput.inputText.setHint(R.string.topic_discuss_detail_enter_comments);
        commentInput.photoButton.setVisibility(GONE);
        addView(commentInput, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        commentInput.sendButton.setOnClickListener(new CommentSendClickListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
         return commentInput == null ? super.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A dialog still held here is dismissed so it does not outlive the view's window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    public static MomentComment buildCommentRequest(final String content, long timestamp,
            String atName, int atUin) {
        final long currentTime = System.currentTimeMillis();
        // A future timestamp is moved 1000 ms further ahead; otherwise the current time is used.
        // With now at 5000, a timestamp of 7000 becomes 8000 and one of 3000 becomes 5000.
        if (timestamp > currentTime) {
            timestamp = 1000 + timestamp;
        } else {
            timestamp = currentTime;
        }
        MomentComment comment = new MomentComment();
        comment.setContent(MsgBodyBytes.wrap(content));
        comment.setTimestamp(timestamp);
        comment.setUin(UserManager.getInstance().getUin());
        // The empty string forces text concatenation rather than numeric addition, so uin 42 and
        // timestamp 8000 give the key "428000".
        comment.setKey("" + UserManager.getInstance().getUin() + timestamp);
        comment.setType(1);
        comment.setProfile(ProfileManager.getInstance().getProfileBundle());
        // An at-user is attached only for a non-empty name; otherwise atUin is ignored.
        if (!TextUtils.isEmpty(atName)) {
            CommentAtUser atUser = new CommentAtUser();
            atUser.setName(atName);
            atUser.setUin(atUin);
            atUser.setStatus(0);
            comment.addAtUser(atUser);
        }
        return comment;
    }

}
