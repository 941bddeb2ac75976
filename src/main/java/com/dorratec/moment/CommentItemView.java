/*
 * Builds one row in code for a comment, a like, or a notice that wraps either one. The row holds
 * an avatar, a name line with clickable spans, a relative-time line, an optional thumbnail and an
 * indented divider. setItemdata picks the binder by the item's runtime type. Each binder first
 * discards the child views and rebuilds them through initViews, so the view fields refer to the
 * views of the most recent bind. Clicks on the avatar and on spans go to listener classes that
 * open profiles with the activity from the owning adapter.
 */
package com.dorratec.moment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.badge.VipHeadView;
import com.dorratec.ui.widget.AtSpaEditText;
import com.dorratec.utils.FormatUtils;
import com.dorratec.utils.ImageLoader;
import com.dorratec.utils.LinkifyHelper;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.CommentAtUser;
import com.lorlerex.network.proto.MomentComment;
import com.lorlerex.network.proto.MomentLiker;
import com.lorlerex.network.proto.MomentNotice;
import com.lorlerex.session.user.UserManager;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.libs.emoji.EmojiconTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentItemView extends LinearLayout
{

    /**
     * The owning adapter; the click listeners read its activity field to open profile screens.
     */
    final CommentListAdapter adapter;
    View dividerView;
    EmojiconTextView contentView;
    VipHeadView headView;
    SimpleDraweeView imageView;
    /**
     * The last object passed to setItemdata, stored even when no binder matches it.
     */
    Object itemData;
    EmojiconTextView nameView;

    public CommentItemView(CommentListAdapter commentlistadapter, Context context)
    {
        super(context);
        adapter = commentlistadapter;
        // Builds the child views once, so the view fields are non-null before the first bind.
        initViews();
    }

    private void bindComment(MomentComment momentcomment)
    {
        // Rebuilding from scratch drops the spans, compound drawables and text that a previous
        // item left on this recycled view.
        removeAllViews();
        initViews();
        // Visibility is reset because a hidden previous item may have left the row GONE.
        setVisibility(VISIBLE);
        // A status of 3 is treated like a null comment: the row is hidden and nothing is bound.
        if (momentcomment == null || momentcomment.getStatus() == 3)
        {
            setVisibility(GONE);
        } else
        {
            String s = null;
            // For the signed-in user's own comment, the local profile is used instead of the one
            // attached to the comment. With neither profile, the name stays null and the avatar
            // stays unbound.
            if (momentcomment.getUin() == UserManager.getInstance().getUin())
            {
                s = ProfileManager.getInstance().getProfileBundle().getNickname();
                headView.bindNetworkProfile(ProfileManager.getInstance().getProfileBundle(), 2);
            } else
            if (momentcomment.getUserProfile() != null)
            {
                s = momentcomment.getUserProfile().getNickname();
                headView.bindNetworkProfile(momentcomment.getUserProfile(), 2);
            }
            headView.setOnClickListener(new CommentUserClickListener2(this, momentcomment));
            // Example: the nickname "Ana" and the content "hi" give the line "Ana hi". An empty
            // nickname adds no space, so that line is just "hi".
            String s1 = s == null ? "" : s;
            if (!TextUtils.isEmpty(s1))
            {
                s1 = s1 + " ";
            }
            String s2 = momentcomment.getContent().asString();
            if (!TextUtils.isEmpty(s1 + s2))
            {
                // Clickable parts: the author name, then every mentioned user
                ArrayList arraylist = new ArrayList();
                // The two lists are parallel: text entry n gets the listener at index n, so every
                // add must stay paired.
                ArrayList arraylist1 = new ArrayList();
                arraylist.add(s1);
                // The author entry is added even when the name is empty.
                arraylist1.add(new CommentAuthorClickListener(this, momentcomment));
                List list = momentcomment.getAtUsers();
                if (ValueUtils.isNotEmpty(list))
                {
                    Iterator iterator = list.iterator();
                    do
                    {
                        if (!iterator.hasNext())
                        {
                            break;
                        }
                        CommentAtUser commentatuser = (CommentAtUser)iterator.next();
                        // Each mention uses the text returned by AtSpaEditText.formatAtName as its
                        // clickable piece, and its listener opens that user's profile.
                        arraylist.add(AtSpaEditText.formatAtName(commentatuser.getName()));
                        arraylist1.add(new CommentMentionClickListener(this, commentatuser));
                    } while (true);
                }
                // Name and content share one text view: the combined string is set, and its
                // clickable pieces are coloured with the theme colour.
                UiUtils.setClickableTexts(nameView, s1 + s2, arraylist, getResources().getColor(R.color.theme_color), arraylist1);
                // A link flag of 1 makes web URLs in the line clickable; any other value removes
                // link spans.
                if (momentcomment.getLinkFlag() == 1)
                {
                    LinkifyHelper.linkifyWebUrls(nameView);
                } else
                {
                    nameView.clearLinkSpans();
                }
            }
            // The second line shows only the comment's relative time, not its content.
            contentView.setText(FormatUtils.formatTimeAgo(momentcomment.getTime()));
            // The thumbnail is hidden here; setItemdata shows it again afterwards, but only for
            // notices.
            imageView.setVisibility(GONE);
            return;
        }
    }

    /**
     * Follows the same reset and hide rules as bindComment, but only the name is clickable, and a
     * small heart icon is placed after it.
     */
    private void bindLike(MomentLiker momentliker)
    {
        removeAllViews();
        initViews();
        setVisibility(VISIBLE);
        if (momentliker == null || momentliker.getStatus() == 3)
        {
            setVisibility(GONE);
        } else
        {
            String s = null;
            if (momentliker.getUin() == UserManager.getInstance().getUin())
            {
                s = ProfileManager.getInstance().getProfileBundle().getNickname();
                headView.bindNetworkProfile(ProfileManager.getInstance().getProfileBundle(), 2);
            } else
            if (momentliker.getUserProfile() != null)
            {
                s = momentliker.getUserProfile().getNickname();
                headView.bindNetworkProfile(momentliker.getUserProfile(), 2);
            }
            headView.setOnClickListener(new LikeUserClickListener(this, momentliker));
            // With no name there is no text and no icon, only the avatar and the time line.
            if (!TextUtils.isEmpty(s))
            {
                UiUtils.setClickableText(nameView, s, s, getResources().getColor(R.color.theme_color), new ProfileClickListener(this, momentliker));
                Drawable drawable = getResources().getDrawable(R.drawable.moment_like_red);
                // The icon is square: both sides use the like icon height dimension.
                drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.comment_item_like_icon_height), getResources().getDimensionPixelSize(R.dimen.comment_item_like_icon_height));
                nameView.setCompoundDrawables(null, null, drawable, null);
            }
            contentView.setText(FormatUtils.formatTimeAgo(momentliker.getTime()));
            imageView.setVisibility(GONE);
            return;
        }
    }

    /**
     * Lays out a vertical row: a horizontal line holding the avatar, a weighted text column and
     * the thumbnail, then a divider below. The Android constants used are -1 MATCH_PARENT, -2
     * WRAP_CONTENT, orientation 1 vertical and orientation 0 horizontal.
     */
    void initViews()
    {
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        setOrientation(1);
        LinearLayout linearlayout = new LinearLayout(getContext());
        linearlayout.setOrientation(0);
        linearlayout.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.comment_item_min_height));
        headView = new VipHeadView(getContext());
        headView.setImageViewHierarchy(ImageLoader.createLoadFailHierarchy(getResources()).build());
        int i = getResources().getDimensionPixelSize(R.dimen.moment_card_person_icon_height);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(i, i);
        // 19 is Gravity.LEFT combined with Gravity.CENTER_VERTICAL; 16, used below, is
        // CENTER_VERTICAL alone.
        layoutparams.gravity = 19;
        layoutparams.leftMargin = getResources().getDimensionPixelSize(R.dimen.comment_icon_left_margin);
        layoutparams.rightMargin = getResources().getDimensionPixelSize(R.dimen.comment_icon_right_margin);
        linearlayout.addView(headView, layoutparams);
        LinearLayout linearlayout1 = new LinearLayout(getContext());
        linearlayout1.setOrientation(1);
        // A weight of 1 lets the text column take the width left over by the avatar and the
        // thumbnail.
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, -2, 1.0F);
        layoutparams1.gravity = 16;
        linearlayout.addView(linearlayout1, layoutparams1);
        nameView = new EmojiconTextView(getContext());
        // 48 is Gravity.TOP; unit 0 in setTextSize means pixels, which matches the pixel dimension
        // read from resources.
        nameView.setGravity(48);
        nameView.setTextColor(ResourceHelper.getColor(R.color.moment_comment_textcolor));
        nameView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.moment_card_likes_text_size));
        layoutparams1 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        linearlayout1.addView(nameView, layoutparams1);
        contentView = new EmojiconTextView(getContext());
        contentView.setGravity(48);
        contentView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.moment_card_likes_text_size));
        contentView.setTextColor(getResources().getColor(R.color.moment_comment_textcolor));
        layoutparams1 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        linearlayout1.addView(contentView, layoutparams1);
        imageView = new SimpleDraweeView(getContext());
        imageView.setHierarchy((new GenericDraweeHierarchyBuilder(getResources())).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).setPlaceholderImage(getResources().getDrawable(R.drawable.imageview_dark_placeholder_image), ScalingUtils.ScaleType.CENTER_CROP).build());
        layoutparams1 = new android.widget.LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.comment_item_image_width), getResources().getDimensionPixelSize(R.dimen.comment_item_image_width));
        layoutparams1.gravity = 16;
        layoutparams1.rightMargin = getResources().getDimensionPixelSize(R.dimen.comment_icon_left_margin);
        linearlayout.addView(imageView, layoutparams1);
        dividerView = new View(getContext());
        dividerView.setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_item_line));
        android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutparams2.gravity = 16;
        // Example: with a 40 px avatar and margins of 12 and 8, the divider is inset by 60 px.
        layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.comment_item_line_height));
        // Divider starts where the text column begins
        layoutparams1.leftMargin = i + layoutparams.leftMargin + layoutparams.rightMargin;
        // The row is added before the divider, so the divider sits beneath it.
        addView(linearlayout, layoutparams2);
        addView(dividerView, layoutparams1);
    }

    /**
     * A comment or a like binds directly. A notice of type 1 binds its comment, and a notice of
     * type 2 binds its like. Any other object leaves the row as it was.
     */
    public void setItemdata(Object obj)
    {
        itemData = obj;
        if (obj instanceof MomentComment)
        {
            bindComment((MomentComment)obj);
        } else
        if (obj instanceof MomentNotice)
        {
            obj = (MomentNotice)obj;
            if (((MomentNotice) (obj)).getType() == 1)
            {
                bindComment(((MomentNotice) (obj)).getComment());
            } else
            if (((MomentNotice) (obj)).getType() == 2)
            {
                bindLike(((MomentNotice) (obj)).getLike());
            }
            // Runs for every notice, including types other than 1 and 2. It runs after the bind,
            // so the thumbnail made visible here is not hidden again by bindComment or bindLike.
            ImageLoader.loadImage(imageView, ((MomentNotice) (obj)).getImage().getUrl(), 220);
            imageView.setVisibility(VISIBLE);
            return;
        }
        if (obj instanceof MomentLiker)
        {
            bindLike((MomentLiker)obj);
            return;
        } else
        {
            return;
        }
    }

}
