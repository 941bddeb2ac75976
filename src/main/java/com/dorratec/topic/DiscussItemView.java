/*
 * Builds one reply row in code: an avatar on the left, then a column of nickname, reply text and
 * relative time, with a one-pixel divider under the whole row. The constructor creates the view
 * tree once through initViews. bind then fills it from a TopicReply and can run again whenever the
 * row is reused for another reply. Web links in the reply text are added or removed by bind, based
 * on the reply's animated flag, and can also be switched on and off later with
 * startContentAnimation and stopContentAnimation.
 */
package com.dorratec.topic;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorratec.db.generated.TopicReply;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.badge.VipHeadView;
import com.dorratec.utils.FormatUtils;
import com.dorratec.utils.ImageLoader;
import com.dorratec.utils.LinkifyHelper;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.UserProfile2;
import com.lorlerex.ui.SpaTextView;
import com.libs.emoji.EmojiconTextView;
import com.spa.dorratec.R;

/**
 * View replayer a discuss to a topic
 */
public class DiscussItemView extends LinearLayout {
    public DiscussItemView(PageId pageId, Context context) {
        super(context);
        this.pageId = PageId.orDefault(pageId);
        initViews();
    }

    void initViews() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and
        // wraps its height.
        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundResource(R.drawable.profile_edit_info_item_selector);

        LinearLayout contentLayout =  new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The x padding goes on left and right and the y padding on top and bottom, so the content
        // sits centred within equal side gaps.
        contentLayout.setPadding(ResourceHelper.getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_x_padding),
                ResourceHelper.getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_y_padding),
                ResourceHelper.getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_x_padding),
                ResourceHelper.getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_y_padding));

        // init the head viewer
        headView = new VipHeadView(getContext());
        headView.setImageViewHierarchy(ImageLoader.createLoadFailHierarchy(getResources()).build());
        // The same dimension is used for width and height, which keeps the avatar square.
        int heapSize = getResources().getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_head_size);
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(heapSize, heapSize);
        headParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_head_right_margin);
        contentLayout.addView(headView, headParams);

        // init the text area
        LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // A width of MATCH_PARENT lets the text column take the width left beside the avatar.
        contentLayout.addView(textLayout, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams nameViewParams = new LinearLayout.LayoutParams(-2, -2);

        nameView = new SpaTextView(getContext());
        nameViewParams.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_name_bottom_margin);
        nameView.setTextColor(ResourceHelper.getColor(R.color.topic_item_view_content_text_color));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_name_text_size));
        textLayout.addView(nameView, nameViewParams);

        LinearLayout.LayoutParams replayViewParams = new LinearLayout.LayoutParams(-2, -2);
        contentView = new EmojiconTextView(getContext());
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_replay_text_size));
        contentView.setTextColor(getResources().getColor(R.color.topic_detail_discuss_content_description_text_color));
        // This reuses the name's bottom-margin dimension, so the gaps below the name and below the
        // reply text stay equal.
        replayViewParams.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_name_bottom_margin);
        textLayout.addView(contentView, replayViewParams);


        timeView = new SpaTextView(getContext());
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_time_text_size));
        timeView.setTextColor(getResources().getColor(R.color.topic_item_view_time_text_color));
        // Added with the column's default params and no margin, it sits last in the column.
        textLayout.addView(timeView);

        // The content goes in before the divider so that the divider is drawn beneath it in this
        // vertical layout.
        this.addView(contentLayout);

        // init the line
        View lineView = new View(getContext());
        lineView.setBackgroundResource(R.color.setting_item_view_line_bkg);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.line_size_1px));
        // The divider is indented on the left by the row's horizontal padding and runs on to the
        // right edge.
        lineParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_discuss_replay_item_view_x_padding);
        this.addView(lineView, lineParams);
    }

    /**
     * A reply without a user shows an empty nickname, so a reused row never keeps the previous
     * reply's name.
     */
    public void bind(TopicReply topic) {
        final UserProfile2 profile = topic.getUser();
        headView.bindNetworkProfile(profile, 0);
        nameView.setText(profile != null ? profile.getNickname() : "");
        contentView.setText(topic.getContent());
        // Non-animated replies have their link spans cleared, so a reused row does not keep links
        // left over from an earlier reply.
        if (topic.isAnimated()) {
            LinkifyHelper.linkifyWebUrls(contentView);
        } else {
            contentView.clearLinkSpans();
        }
        timeView.setText(FormatUtils.formatSecondsAgo(topic.getTime()));
    }

    /**
     * Avatar and name share one listener, so a tap on either one does the same thing;
     * TopicDetailAdapter passes a DiscussClickListener here.
     */
    public void setOnClickHeadOrNameListener(View.OnClickListener l) {
        headView.setOnClickListener(l);
        nameView.setOnClickListener(l);
    }

    /**
     * Applies the same link decoration that bind gives animated replies, with no need to rebind
     * the row.
     */
    public void startContentAnimation() {
        LinkifyHelper.linkifyWebUrls(contentView);
    }

    public void stopContentAnimation() {
        contentView.clearLinkSpans();
    }

    /**
     * These views are created in initViews, which the constructor calls, so they are set before
     * bind can be called.
     */
    private VipHeadView headView; // head viewer
    private SpaTextView nameView; // name viewer
    private EmojiconTextView contentView;   // replay content
    private SpaTextView timeView; // replay time
    private PageId pageId = PageId.orDefault(null);
}
