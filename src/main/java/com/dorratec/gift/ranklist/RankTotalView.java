/*
 * A summary bar for the gift rank list. Two equal-width columns show a total count and a weekly
 * count as two-line text, with the rank badge in the second column, followed by a white-tinted
 * arrow and a fixed-width spacer. The constructor builds the whole layout. bind formats both
 * counts with thousands separators and sets each as a title line plus a value line styled larger
 * and white. It then animates the badge to the rank.
 */
package com.dorratec.gift.ranklist;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.badge.BadgeView;
import com.spa.dorratec.R;

public class RankTotalView extends LinearLayout {

    private LinearLayout rowLayout = null;
    private SpaTextView weekView = null;
    private SpaTextView totalView = null;
    private BadgeView rankBadge = null;

    public RankTotalView(Context context) {
        super(context);

        setBackgroundResource(R.drawable.gift_rank_list_total_item_bkg);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);

        this.totalView = new SpaTextView(getContext());
        this.totalView.setTextColor(ResourceHelper.getColor(R.color.gift_rank_list_total_item_text_color));

        this.totalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_total_item_title_text_size));
        // Zero width with weight 1 splits the free space evenly between the total column and the
        // row layout added next.
        LayoutParams weekViewParams = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0f);

        this.totalView.setGravity(Gravity.LEFT);
        this.totalView.setPadding(ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_total_item_week_left_margin), 0, 0, 0);

        addView(this.totalView, weekViewParams);
        // The second weighted column places the week text and the rank badge side by side.
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(HORIZONTAL);

        LayoutParams rowLayoutParams = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0f);
        addView(rowLayout, rowLayoutParams);

        this.weekView = new SpaTextView(getContext());
        this.weekView.setPadding(ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_total_item_my_roses_left_margin), 0, 0, 0);
        this.weekView.setTextColor(ResourceHelper.getColor(R.color.gift_rank_list_total_item_text_color));

        this.weekView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_total_item_title_text_size));
        // Inside the row, the week text takes all the width the badge leaves free, which pushes
        // the badge to the row's right end.
        LayoutParams weekViewParams2 = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0f);
        rowLayout.addView(this.weekView, weekViewParams2);

        this.rankBadge = new BadgeView(getContext());
        this.rankBadge.setTextColor(ResourceHelper.getColor(R.color.theme_color));
        this.rankBadge.setBackgroundResource(R.drawable.badge_white);
        this.rankBadge.setTypeface(UiUtils.getGloberBoldTypeface());
        this.rankBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.gift_rank_list_total_item_badge_text_size));
        LayoutParams badgeLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        badgeLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.gift_rank_list_total_item_badge_bottom_margin);
        badgeLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        rowLayout.addView(this.rankBadge, badgeLayoutParams);
        ImageView arrowView = new ImageView(context);
        // mutate gives this arrow its own drawable state, so the white SRC_IN filter does not tint
        // other users of the gray_arrow resource.
        Drawable arrowDrawable2 = getResources().getDrawable(R.drawable.gray_arrow).mutate();
        arrowDrawable2.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
        arrowView.setImageDrawable(arrowDrawable2);
        // LinearLayout has no use for the gravity in FrameLayout params; the arrow is centered
        // vertically by this bar's own CENTER gravity.
        addView(arrowView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        // An empty view used as a fixed-width spacer after the arrow, which keeps the arrow off
        // the bar's right edge.
        addView(new View(context), new LayoutParams(getResources().getDimensionPixelSize(R.dimen.gift_rank_list_total_item_arrow_right_margin), getResources().getDimensionPixelSize(R.dimen.line_1dp)));
    }

    /**
     * Safe to call again for new numbers: each call replaces both texts and animates the badge to
     * the given rank.
     */
    public void bind(int weekNum, int totalNum, int rank) {
        String weekTitle = ResourceHelper.getString(R.string.gift_rank_list_total_item_week_title);
        String weekValue = FormatUtils.formatThousands(weekNum);
        this.weekView.setText(buildSummaryText(weekTitle, weekValue));

        String totalTitle = ResourceHelper.getString(R.string.gift_rank_list_total_item_total_title);
        String totalValue = FormatUtils.formatThousands(totalNum);
        this.totalView.setText(buildSummaryText(totalTitle, totalValue));

        this.rankBadge.setBadgeNumberAnimated(rank, true);
    }

    /**
     * Returns "title\nvalue" with the size and color spans running from the first occurrence of
     * value to the end. For example, "Week" and "1,234" give "Week\n1,234" with the last five
     * characters styled. Because indexOf finds the first match, the span starts at the value only
     * when the title does not contain the value text.
     */
    private SpannableStringBuilder buildSummaryText(String title, String value) {
        String totalString = title + "\n" + value;
        //把第二行的字体样式改变
        //需要找出第二行字符串的索引位置
        //end取到整个字符串的最后
        //第四个参数flag定义how the span should behave when text is inserted at the start and end of the span's range
        SpannableStringBuilder totlaBuilder = new SpannableStringBuilder(totalString);
        totlaBuilder.setSpan(new AbsoluteSizeSpan(ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_total_item_num_text_size)), totalString.indexOf(value), totalString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        totlaBuilder.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.white)), totalString.indexOf(value), totalString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return totlaBuilder;
    }
}
