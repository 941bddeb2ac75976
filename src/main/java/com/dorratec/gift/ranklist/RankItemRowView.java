/*
 * A gift rank list row that extends the base rank row with a badge area on the right and fills the
 * row from a GiftRankListItem. The super constructor runs first, so the inherited rank, name and
 * description views already exist when initViews colors them. initRankView then adds one frame
 * that stacks a medal icon and a label. bindData sets the avatar, nickname, description and rank
 * number. It then picks the description color from the ranking type, and picks the badge and the
 * row background from the item's icon type.
 */
package com.dorratec.gift.ranklist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratec.db.generated.GiftRankListItem;
import com.dorratec.main.window.PageId;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.UserProfile2;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class RankItemRowView extends RankItemView {
    /**
     * This frame holds rankIcon and bestText; bindData makes at most one of them visible.
     */
    private FrameLayout badgeFrame = null;
    private ImageView rankIcon = null;
    private SpaTextView bestText = null;

    public RankItemRowView(PageId pageId, Context context) {
        super(pageId, context);
        initViews();
    }

    private void initViews() {
        this.nameView.setTextColor(ResourceHelper.getColor(R.color.gift_rank_list_item_name_text_color));
        this.descriptionView.setTextColor(ResourceHelper.getColor(R.color.gift_rank_list_item_rose_rank_text_color));
        this.rankView.setTextColor(ResourceHelper.getColor(R.color.gift_rank_list_item_rose_rank_text_color));
        initRankView();
    }

    /**
     * Both badge children share one frame, which setIconLayout pins to the right of the inherited
     * content area with at least the minimum right margin.
     */
    private void initRankView() {
        this.badgeFrame = new FrameLayout(getContext());
        this.rankIcon = new ImageView(getContext());
        this.badgeFrame.addView(this.rankIcon);

        this.bestText = new SpaTextView(getContext());
        this.bestText.setBackgroundResource(R.drawable.topic_new_item_view_best_bkg);
        this.bestText.setTextColor(ResourceHelper.getColor(R.color.topic_item_view_best_text_color));
        this.bestText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_top_best_text_size));
        this.badgeFrame.addView(this.bestText);
        setIconLayout(this.badgeFrame);
    }

    /**
     * Runs on every bind of a possibly recycled row. Each path therefore sets the visibility of
     * both badge children, the rank and description colors and the row background, so nothing
     * carries over from the previous item.
     */
    protected void bindData(GiftRankListItem data, int rankingType) {
        boolean isMyItem = false;

        // The user is dereferenced without a check, so every bound item must carry a user profile.
        UserProfile2 user = data.getUser();

        this.headView.bindNetworkProfile(user, 0);
        this.nameView.setText(user.getNickname());
        this.descriptionView.setText(data.getDescription());
        this.rankView.setText(String.valueOf(data.getRank()));

        // Ranking types not listed keep the name color as the default; for example, 11 gives the
        // rose color, 14 gives the theme color and 15 keeps the name color.
        int descTextColor = ResourceHelper.getColor(R.color.gift_rank_list_item_name_text_color);
        switch (rankingType) {
            case 11:
            case 13:
            case 16:
                descTextColor = ResourceHelper.getColor(R.color.gift_rank_list_item_rose_rank_text_color);
                break;
            case 12:
            case 14:
                descTextColor = ResourceHelper.getColor(R.color.theme_color);
                break;
        }
        this.descriptionView.setTextColor(descTextColor);

        // 1-3 show a top-three icon, 4 shows the "my item" label, anything else shows neither
        switch (data.getIconType()) {
            case 1:
                this.rankIcon.setVisibility(VISIBLE);
                this.rankIcon.setImageResource(R.drawable.gift_rank_list_item_top_first);
                this.bestText.setVisibility(GONE);
                break;
            case 2:
                this.rankIcon.setVisibility(VISIBLE);
                this.rankIcon.setImageResource(R.drawable.gift_rank_list_item_top_second);
                this.bestText.setVisibility(GONE);
                break;
            case 3:
                this.rankIcon.setVisibility(VISIBLE);
                this.rankIcon.setImageResource(R.drawable.gift_rank_list_item_top_third);
                this.bestText.setVisibility(GONE);
                break;
            case 4:
                this.rankIcon.setVisibility(GONE);
                this.bestText.setVisibility(VISIBLE);
                this.bestText.setText(R.string.gift_rank_list_item_icon_layout_my_item);
                isMyItem = true;
                break;
            default:
                this.rankIcon.setVisibility(GONE);
                this.bestText.setVisibility(GONE);
                break;
        }

        // For the user's own row, the rank number uses the name color and the background becomes
        // dark with a pressed color. The early return skips the default selector and rank color
        // below.
        if (isMyItem) {
            this.rankView.setTextColor(ResourceHelper.getColor(R.color.gift_rank_list_item_name_text_color));
            ColorDrawable itemNormalDrawable = new ColorDrawable(
                    ResourceHelper.getColor(R.color.gift_rank_list_item_dark_bkg));
            ColorDrawable itemPressedDrawable = new ColorDrawable(
                    ResourceHelper.getColor(R.color.item_clicked_bkg));
            setBackgroundDrawable(ResourceHelper.createPressedStateDrawable(itemNormalDrawable, itemPressedDrawable));
            return;
        }
        // Other rows reuse the description color for the rank number, so ranking type 12 shows the
        // rank in the theme color.
        this.rankView.setTextColor(descTextColor);
        setBackgroundResource(R.drawable.profile_edit_info_item_selector);
    }
}
