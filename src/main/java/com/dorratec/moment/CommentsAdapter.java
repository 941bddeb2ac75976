/*
 * Feeds the banner comment list from the host view's replies. Position 0 is always the banner
 * header, followed by one row per reply, or by a single empty placeholder when there are no
 * replies. The host's bindBanner and showEmptyComments fill the header and the placeholder.
 * Replies are converted to TopicReply and drawn by DiscussItemView.
 */
package com.dorratec.moment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorratec.db.generated.TopicReply;
import com.dorratec.topic.DiscussItemView;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.MomentComment;
import com.spa.dorratec.R;

class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    final CommentBannerView host;

    CommentsAdapter(final CommentBannerView commentbannerview)
    {
        super();
        host = commentbannerview;
    }

    @Override
    public int getItemCount()
    {
        // Example: no replies give 2 rows (header and placeholder); three replies give 4 rows.
        if (!ValueUtils.isNotEmpty(host.replies))
        {
            return 2;
        } else
        {
            return 1 + host.replies.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
    {
        switch (getItemViewType(i))
        {
        default:
            return;

        case 2:
            DiscussItemView discussitemview = (DiscussItemView)viewholder.itemView;
            // Position 1 maps to the first reply because position 0 is the header; for example,
            // position 3 reads replies[2].
            MomentComment momentcomment = (MomentComment)host.replies.get(i - 1);
            discussitemview.setOnClickHeadOrNameListener(new CommentHeadClickListener(this, momentcomment));
            TopicReply topicreply = new TopicReply();
            topicreply.setContent(momentcomment.getContent().asString());
            topicreply.setAuthor(momentcomment.getUserProfile());
            // The reply time is in milliseconds and TopicReply takes whole seconds as an int, so
            // 5,432 ms becomes 5.
            topicreply.setTime(Integer.valueOf((int)(momentcomment.getTime() / 1000L)));
            discussitemview.bind(topicreply);
            // A link flag of 1 starts the content animation; any other value stops it.
            if (momentcomment.getLinkFlag() == 1)
            {
                discussitemview.startContentAnimation();
                return;
            } else
            {
                discussitemview.stopContentAnimation();
                return;
            }

        case 1:
            host.bindBanner((ViewGroup)viewholder.itemView);
            return;

        case 3:
            host.showEmptyComments((FrameLayout)viewholder.itemView);
            break;
        }
    }

    // 1: banner header, 2: comment, 3: empty placeholder below the header
    @Override
    public int getItemViewType(int i)
    {
        if (i == 0)
        {
            return 1;
        }
        // Type 3 occurs only at position 1 when there are no replies, matching the count of 2
        // above.
        if (ValueUtils.isNotEmpty(host.replies) || i != 1)
        {
            return 2;
        } else
        {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        CommentViewHolder commentviewholder = null;
        switch (i)
        {
        default:
            return commentviewholder;

        case 2:
            commentviewholder = new CommentViewHolder(this, new DiscussItemView(host.pageId, host.getContext()));
            return commentviewholder;

        case 1:
            View view = LayoutInflater.from(host.getContext()).inflate(R.layout.moments_banner_comment_content_view, null);
            // The header's measured height drives the background view's height through
            // BannerHeightLayoutListener.
            UiUtils.addSafeGlobalLayoutListener(view, new BannerHeightLayoutListener(this, view));
            return new CommentViewHolder(this, view);

        case 3:
            FrameLayout layout = new FrameLayout(host.getContext());
            // The placeholder gets a fixed height from resources; showEmptyComments fills it when
            // it is bound.
            layout.setLayoutParams(new LinearLayout.LayoutParams(-1, ResourceHelper.getDimensionPixelSize(R.dimen.topic_detail_discuss_content_empty_comments_layout_height)));
            return new CommentViewHolder(this, layout);
        }
    }
}
