/*
 * Shows a forum topic's replies in a vertical list that can be pulled at both ends, with an
 * optional comment input bar below it. The constructor stores the topic and a non-null reply list,
 * builds the list and attaches a TopicDetailAdapter made from this view. After that, addReply,
 * appendReplies and replaceReplies change the reply list in place and each one notifies the
 * adapter. bindContent fills a header layout supplied by the caller and wires the package's click
 * listeners, which read this view's package-private fields such as topic, dialog, commentInput and
 * the callbacks. commentInput is created only by initCommentInput, and both dispatchTouchEvent and
 * the send-button listener read it.
 */
package com.dorratec.topic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.TopicReply;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.RefreshableRecyclerView;
import com.dorratec.ui.badge.VipHeadView;
import com.dorratec.ui.widget.SpaEditText;
import com.dorratec.utils.ImageLoader;
import com.dorratec.utils.LinkifyHelper;
import com.dorratec.utils.MenuCallback;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class TopicDiscussView extends LinearLayout {

    private SpaTextView topTextView = null;
    private SpaTextView bestTextView = null;
    private ImageView moreIcon = null;
    private SpaTextView titleView = null;
    private SpaTextView descriptionView = null;
    private VipHeadView headView = null;
    private SpaTextView timeView = null;
    /**
     * The topic is read by bindContent and by the head, more and time-text listeners.
     */
    ForumTopic topic = null;
    /**
     * The constructor keeps this list non-null and it is only mutated in place, so the list
     * returned by getTopicReplayList sees every later change.
     */
    List<TopicReply> replies = null;
    private RefreshableRecyclerView recyclerView = null;
    /* 输入评论框 */
    SpaEditText commentInput = null;

    /* 对话框 */
    Dialog dialog = null;
    /**
     * Set through setOnTopicDiscussDetailClickListener. The send-button and head listeners check
     * it for null, so if it is unset their taps are simply dropped.
     */
    TopicItemCallback discussDetailListener = null;
    private TopicDetailAdapter adapter = null;
    /**
     * Passed to DialogFactory.showTopicMenu when the more icon is tapped, so it may still be null
     * at that point if never set.
     */
    MenuCallback moreListener = null;

    TopicItemListener2 itemClickListener = null;

    /**
     * Both this initializer and the constructor pass the id through PageId.orDefault, so a null
     * constructor argument ends with the same value as this initial one.
     */
    PageId pageId = PageId.orDefault(null);

    public TopicDiscussView(PageId pageId, Context context, ForumTopic topic, List<TopicReply> replies) {
        super(context);
        this.pageId = PageId.orDefault(pageId);
        this.setBackgroundColor(Color.WHITE);
        this.topic = topic;
        this.replies = replies;
        // A null list is swapped for an empty one so addReply and appendReplies can mutate it
        // without checks.
        if (this.replies == null) {
            this.replies = new ArrayList<TopicReply>();
        }
        // initViews creates recyclerView, so it must run before the adapter is attached on the
        // next lines.
        initViews();
        this.adapter = new TopicDetailAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public List<TopicReply> getTopicReplayList() {
        return replies;
    }

    public void addReply(TopicReply reply) {
        // Inserts at index 0 of the shared list and then redraws the whole adapter rather than a
        // single item.
        replies.add(0, reply);
        adapter.notifyDataSetChanged();
    }

    public void appendReplies(List<TopicReply> replies) {
        // A null argument becomes an empty list, so the call still refreshes the adapter and ends
        // the refreshing state. A load that returned nothing still ends the refresh.
        if (replies == null) {
            replies = new ArrayList<TopicReply>();
        }
        this.replies.addAll(replies);
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(false);
    }

    public void replaceReplies(List<TopicReply> replies) {
        // The list is cleared in place rather than replaced, so references returned earlier by
        // getTopicReplayList stay valid. A null argument leaves the list empty.
        this.replies.clear();
        appendReplies(replies);
    }

    public RefreshableRecyclerView getContentRecyclerView() {
        return this.recyclerView;
    }

    private void initViews() {
        // The weight of 1 lets the list take the height left over after the comment input, which
        // initCommentInput adds below it later.
        this.setOrientation(LinearLayout.VERTICAL);

        this.recyclerView = new RefreshableRecyclerView(getContext());
        // BOTH lets the refresh gesture work at both the top and the bottom end of the list.
        this.recyclerView.setDirection(SwipyRefreshLayoutDirection.BOTH);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);

        LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        this.addView(this.recyclerView, recyclerViewParams);
    }

    public void initCommentInput() {
        // Added after the list, so the input sits at the bottom of this vertical layout. Until
        // this runs, commentInput stays null.
        commentInput = new SpaEditText(getContext());
        commentInput.inputText.setHint(R.string.topic_discuss_detail_enter_comments);
        commentInput.photoButton.setVisibility(View.GONE);
        addView(commentInput, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        commentInput.sendButton.setOnClickListener(new TopicCommentClickListener(this));
    }

    void addEmptyView(FrameLayout emptyLayout) {
        // Puts a horizontally centred no-comments tip into a frame layout the caller supplies.
        // This view keeps no reference to the tip.
        SpaTextView emptyTips = new SpaTextView(getContext());
        emptyTips.setText(R.string.topic_discuss_detail_no_comments);
        emptyTips.setTextColor(ResourceHelper.getColor(R.color.topic_item_view_time_text_color));
        emptyTips.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_time_text_size));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.topic_detail_discuss_emtyp_replay_tips_top_margin);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        emptyLayout.addView(emptyTips, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch outside the comment input removes focus from its text field and hides its panels
        // and keyboard. The event is then passed on unchanged, so children still receive it.
        if (UiUtils.isTouchOutside(event, commentInput)) {
            commentInput.inputText.setFocusableInTouchMode(false);
            commentInput.inputText.setFocusable(false);
            commentInput.hidePanels();
            commentInput.hideKeyboard();
        }
        return super.dispatchTouchEvent(event);
    }

    void bindContent(ViewGroup view) {
        // Replaces the layout params of the header layout passed in. Every id looked up below must
        // exist in that layout, because each result is used without a null check.
        view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        topTextView = (SpaTextView) view.findViewById(R.id.topic_detail_discuss_content_view_top);
        bestTextView = (SpaTextView) view.findViewById(R.id.topic_detail_discuss_content_view_best);
        moreIcon = (ImageView) view.findViewById(R.id.topic_detail_discuss_content_view_more);
        titleView = (SpaTextView) view.findViewById(R.id.topic_detail_discuss_content_view_title);
        descriptionView = (SpaTextView) view.findViewById(R.id.topic_detail_discuss_content_view_description);
        headView = (VipHeadView) view.findViewById(R.id.topic_detail_discuss_head_view);
        headView.setImageViewHierarchy(ImageLoader.createLoadFailHierarchy(getResources()).build());
        headView.setOnClickListener(new TopicHeadClickListener(this));
        timeView = (SpaTextView) view.findViewById(R.id.topic_detail_discuss_content_view_time);

        // Each label is set visible or gone on every bind, so rebinding the same layout never
        // keeps an earlier topic's visibility.
        if (topic.hasFlag2()) {
            topTextView.setVisibility(View.VISIBLE);
        } else {
            topTextView.setVisibility(View.GONE);
        }

        if (topic.hasFlag4()) {
            bestTextView.setVisibility(View.VISIBLE);
        } else {
            bestTextView.setVisibility(View.GONE);
        }

        titleView.setText(topic.getTitle());

        descriptionView.setText(topic.getDescription());
        if (TextUtils.isEmpty(topic.getDescription())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
        }

        // This runs after setText so it acts on the new description. Web links become clickable
        // only when topic.isRead() is true; otherwise any link spans are removed.
        if (topic.isRead()) {
            LinkifyHelper.linkifyWebUrls(descriptionView);
        } else {
            descriptionView.clearLinkSpans();
        }

        /* 时间 */
        bindTimeView(timeView, topic);
        headView.bindNetworkProfile(topic.parseRewardInfo(), 0);
        moreIcon.setOnClickListener(new TopicMoreClickListener(this));
        // The listener is attached, but the icon stays hidden, so the topic menu cannot be opened
        // from here while it is gone.
        moreIcon.setVisibility(View.GONE);
    }

    public void bindTimeView(SpaTextView timeView, final ForumTopic topic) {
        // Builds the line from summary text, author and count label via
        // UiUtils.setTwoClickableTexts. Its two clickable parts go to TopicOnClickListener and
        // TopicDetailClickListener, both built for the given topic.
        UiUtils.setTwoClickableTexts(timeView, topic.getSummaryText(), topic.getAuthor(), topic.getCountLabel(),
                ResourceHelper.getColor(R.color.topic_item_view_time_text_color), new TopicOnClickListener(this, topic),
                new TopicDetailClickListener(this, topic));
    }

    public void setOnTopicItemClickListener(TopicItemListener2 listener) {
        this.itemClickListener = listener;
    }

    public void setOnClickTopicMoreDialogListener(MenuCallback listener) {
        this.moreListener = listener;
    }

    /* 关闭评论框 */
    public boolean dismissCommentInput() {
        // Returns true only when open panels were hidden. It returns false when the input was
        // never created or no panel was shown, which lets the caller tell whether anything closed.
        if (commentInput != null && commentInput.isPanelShown()) {
            commentInput.hidePanels();
            return true;
        }
        return false;
    }

    public void setOnTopicDiscussDetailClickListener(TopicItemCallback listener) {
        this.discussDetailListener = listener;
    }

    public void scrollToItem(boolean smooth, int position) {
        // position is an adapter position passed unchanged to the inner RecyclerView. smooth
        // chooses an animated scroll over an immediate jump.
        if (smooth) {
            recyclerView.getRecyclerView().smoothScrollToPosition(position);
        } else {
            recyclerView.getRecyclerView().scrollToPosition(position);
        }
    }
}
