/*
 * A RecyclerView adapter for the gift rank list that maps four view types to row views. Type 0 is
 * a fixed-height RankItemRowView, 1 is a GetCoinsView, 2 is a styled know-more text view and 3 is
 * an image view with a fixed aspect ratio. createItemViewHolder builds the view and holder for a
 * type. onBindItem reads the type for the position again and casts both the item and the holder to
 * the matching classes before filling the view. Items come from the DataSource passed to
 * DataAdapter, so each item's view type must match its RankItem subclass.
 */
package com.dorratec.gift.ranklist;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

public class RankListAdapter extends DataAdapter<RankItem> {

    private PageId pageId = null;

    public RankListAdapter(PageId pageId, DataSource<RankItem> dataSource) {
        super(dataSource);
        this.pageId = PageId.orDefault(pageId);
    }

    /**
     * The casts depend on the item at pos being the subclass that matches its view type; for
     * example, type 1 must be a GiftTextItem or a ClassCastException follows. Unknown types bind
     * nothing.
     */
    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int pos) {
        int viewType = getItemViewType(pos);

        switch (viewType) {
            case 0:
                bindRankItem(getItem(pos), (RankItemHolder) holder);
                break;
            case 1:
                bindTextItem((GiftTextItem) getItem(pos), (TextItemHolder) holder);
                break;
            case 2:
                bindKnowMoreItem((KnowMoreItem) getItem(pos), (KnowMoreHolder) holder);
                break;
            case 3:
                bindImageItem((EmptyRankItem) getItem(pos), (ImageItemHolder) holder);
                break;
            default:
                break;
        }
    }

    /**
     * The item's rank field is passed as the ranking type, which selects the description and rank
     * colors in bindData.
     */
    private void bindRankItem(RankItem rankItem, RankItemHolder holder) {
        ((RankItemRowView) holder.itemView).bindData(rankItem.data, rankItem.rank);
    }

    private void bindTextItem(GiftTextItem textItem, TextItemHolder holder) {
        ((GetCoinsView) holder.itemView).getTextView().setText(textItem.text);
    }

    private void bindKnowMoreItem(KnowMoreItem moreItem, KnowMoreHolder holder) {
        ((SpaTextView) holder.itemView).setText(moreItem.text);
    }

    /**
     * No field of the item is used; the holder loads its image from the user settings on its own.
     */
    private void bindImageItem(EmptyRankItem imageItem, ImageItemHolder holder) {
        holder.bindImage();
    }

    /**
     * Returns null for any view type outside 0 to 3.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case 0:
                RankItemRowView rankItemView = new RankItemRowView(this.pageId, parent.getContext());
                // Rank rows get a fixed height from resources; every other type wraps its content.
                rankItemView.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_height)));
                viewHolder = new RankItemHolder(this, rankItemView);
                break;
            case 1:
                GetCoinsView coinsView = new GetCoinsView(parent.getContext());
                coinsView.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new TextItemHolder(this, coinsView);
                break;
            case 2:
                SpaTextView knowMoreView = new SpaTextView(parent.getContext());
                knowMoreView.setTypeface(UiUtils.getGloberBoldTypeface());
                knowMoreView.setPadding(0, ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_spec_gift_know_more_item_top_padding), 0, ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_spec_gift_know_more_item_bottom_padding));
                knowMoreView.setGravity(Gravity.CENTER_HORIZONTAL);
                // This text is only a default; bindKnowMoreItem replaces it with the item's text
                // on each bind.
                knowMoreView.setText(R.string.gift_rank_list_spec_item_know_more_text);
                knowMoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_spec_gift_know_more_item_text_size));
                knowMoreView.setTextColor(ResourceHelper.getColor(R.color.gift_rank_list_spec_gift_know_more_text_color));
                knowMoreView.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new KnowMoreHolder(this, knowMoreView);
                break;
            case 3:
                SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
                // The aspect ratio together with a wrap-content height makes the drawee work out
                // its height from its width; for example, a 1080px-wide list gives a height of
                // about 777px.
                imageView.setAspectRatio(1.39f);
                imageView.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new ImageItemHolder(this, imageView);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }
}
