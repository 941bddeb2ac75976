/*
 * A horizontal list row built entirely in code: a rank number, then a square avatar head view,
 * then a content frame that fills the rest of the row. The content frame holds the name and the
 * description stacked vertically, plus top and bottom divider lines. The constructor creates every
 * child in a fixed order, so once construction ends the protected fields are non-null and
 * subclasses can style or fill them. setIconLayout lets a subclass add one more view pinned to the
 * right edge of the content frame. All sizes, margins and colors come from dimension and color
 * resources.
 */
package com.dorratec.gift.ranklist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.badge.VipHeadView;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class RankItemView extends LinearLayout {
    protected SpaTextView rankView = null;
    protected VipHeadView headView = null;
    protected SpaTextView nameView = null;
    protected SpaTextView descriptionView = null;
    protected FrameLayout contentLayout = null;
    protected View topDivider = null;
    protected View bottomDivider = null;
    private PageId pageId = PageId.orDefault(null);

    public RankItemView(PageId pageId, Context context) {
        super(context);
        this.pageId = PageId.orDefault(pageId);
        initViews();
    }

    /**
     * The order of these calls sets the left-to-right order of the children in the horizontal
     * layout: rank, then head, then content.
     */
    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        initRankView();
        initHeadView();
        initNameViews();
    }

    private void initRankView() {
        this.rankView = new SpaTextView(getContext());
        this.rankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_rank_text_size));

        // With a wrap-content width, the rank column widens with the number of digits, which moves
        // the head and the content to the right.
        LayoutParams rankViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rankViewParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_rank_left_margin);
        addView(this.rankView, rankViewParams);
    }

    private void initHeadView() {
        this.headView = new VipHeadView(getContext());
        this.headView.setImageViewHierarchy(ImageLoader.createLoadFailHierarchy(getResources()).build());

        // Width and height read the same dimension, so the avatar is always square.
        int headWidth = ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_head_size);
        int headHeight = ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_head_size);

        LayoutParams headViewParams = new LayoutParams(headWidth, headHeight);
        headViewParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_head_left_margin);
        addView(this.headView, headViewParams);
    }

    /**
     * The content frame is added last with MATCH_PARENT width, so it takes the width left over
     * after rank and head. Its children overlap as FrameLayout children, so the text column, the
     * dividers and any icon view are placed only by their gravity.
     */
    private void initNameViews() {
        this.contentLayout = new FrameLayout(getContext());
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayoutParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_name_left_margin);
        addView(this.contentLayout, contentLayoutParams);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Placed at the left and centered vertically in the full-height frame, so the name and
        // description sit in the middle of the row's height.
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.contentLayout.addView(linearLayout, linearLayoutParams);

        this.nameView = new SpaTextView(getContext());
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_name_text_size));

        LinearLayout.LayoutParams nameViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        linearLayout.addView(this.nameView, nameViewParams);

        this.descriptionView = new SpaTextView(getContext());
        this.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_description_text_size));

        LinearLayout.LayoutParams descViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        descViewParams.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_description_top_margin);
        linearLayout.addView(this.descriptionView, descViewParams);

        // The divider lives inside the content frame, which starts after the avatar and its
        // margin, so the line does not reach the row's left edge.
        this.bottomDivider = new View(getContext());

        FrameLayout.LayoutParams bottomDividerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1px), Gravity.LEFT | Gravity.BOTTOM);
        this.bottomDivider.setBackgroundColor(ResourceHelper.getColor(R.color.gift_rank_list_item_line_bkg));
        this.contentLayout.addView(this.bottomDivider, bottomDividerParams);

        // The top divider is added last and starts hidden; subclasses can show it through the
        // protected field.
        this.topDivider = new View(getContext());
        FrameLayout.LayoutParams topDividerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1px), Gravity.LEFT | Gravity.TOP);
        this.topDivider.setBackgroundColor(ResourceHelper.getColor(R.color.gift_rank_list_item_line_bkg));
        this.contentLayout.addView(this.topDivider, topDividerParams);
        this.topDivider.setVisibility(GONE);
    }

    /**
     * Adds v to the content frame at the right, centered vertically; null is ignored. Existing
     * FrameLayout params are reused with their gravity overwritten. Other param types keep only
     * their width and height, and a view with no params gets wrap-content. Call this once per
     * view, because addView throws if v already has a parent.
     */
    public void setIconLayout(View v) {
        if (v != null) {

            FrameLayout.LayoutParams contentLp;
            if (v.getLayoutParams() == null) {
                contentLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else if (v.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                contentLp = (FrameLayout.LayoutParams) v.getLayoutParams();
                contentLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            } else {
                contentLp = new FrameLayout.LayoutParams(v.getLayoutParams().width, v.getLayoutParams().height, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }

            int minRightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_icon_layout_right_margin);
            // Only raises the margin: with a 12px minimum, a margin of 4px becomes 12px and a
            // margin of 20px stays 20px.
            if (contentLp.rightMargin < minRightMargin) {
                contentLp.rightMargin = minRightMargin;
            }
            this.contentLayout.addView(v, contentLp);
        }
    }
}
