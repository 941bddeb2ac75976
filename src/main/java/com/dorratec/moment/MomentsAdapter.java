/*
 * Adapter for the moments list that turns each MomentsItemData into a row chosen by its view type.
 * createItemViewHolder builds a banner for type 1, a "no more" text footer for type 2 and a moment
 * view for any other type. onBindItem casts the holder back to that kind and fills it from the
 * item's data, binding moments for type 0. The listener given to setClickListener is handed to
 * each moment view at bind time, while banner clicks are posted to the event bus.
 */
package com.dorratec.moment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.List;

public class MomentsAdapter extends DataAdapter<MomentsItemData> {
    private PageId pageId = null;
    private MomentsItemClickListener clickListener = null;

    public MomentsAdapter(PageId pageId, DataSource<MomentsItemData> source) {
        super(source);
        // The id passes through PageId.orDefault before it is stored, and that id goes to every
        // moment and banner view created here.
        this.pageId = PageId.orDefault(pageId);
    }

    public void setClickListener(MomentsItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        // The view type picks the cast, so a holder of a different kind than createItemViewHolder
        // made for the type would throw ClassCastException; types other than 0 to 2 bind nothing.
        switch (getItemViewType(position)) {
            case 0:
                bindMomentHolder(getItem(position), (MomentViewHolder) holder);
                break;
            case 1:
                bindBannerHolder(getItem(position), (BannerViewHolder) holder);
                break;
            case 2:
                // A type 2 item must be a NoMoreItemData, which holds the footer text; a plain
                // MomentsItemData of type 2 fails this cast.
                bindNoMoreHolder((NoMoreItemData) getItem(position), (NoMoreViewHolder) holder);
                break;
        }
    }

    private void bindBannerHolder(MomentsItemData itemData, BannerViewHolder holder) {
        // A banner item's data is the whole list of records that the banner shows.
        holder.bannerView.setData((List<MomentRecord>) itemData.data);
    }

    private void bindNoMoreHolder(NoMoreItemData itemData, NoMoreViewHolder holder) {
        ((SpaTextView) holder.itemView).setText(itemData.text);
    }

    private void bindMomentHolder(MomentsItemData itemData, MomentViewHolder holder) {
        // RecyclerView reuses holders across rows, so the listener is set on each bind and any
        // like animation left from the previous row is cancelled before the new moment is bound.
        holder.momentView.setMomentsItemOnClickListener(clickListener);
        holder.momentView.cancelLikeAnimation();
        // Only the first record is shown, so a moment item with empty data throws here.
        holder.momentView.bindMoment(itemData.data.get(0));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            default:
                holder = new MomentViewHolder(this, new MomentItemView(pageId, parent.getContext()));
                break;
            case 1:
                MomentsBannerView bannerView = new MomentsBannerView(parent.getContext(), pageId);
                bannerView.setOnBannerViewClickListener(new MomentsBannerClickListener(this));
                // -1 is MATCH_PARENT, so the banner spans the width at the static bannerHeight.
                bannerView.setLayoutParams(new RecyclerView.LayoutParams(-1, MomentsBannerView.bannerHeight));
                holder = new BannerViewHolder(this, bannerView);
                break;
            case 2:
                SpaTextView textView = new SpaTextView(parent.getContext());
                textView.setBackgroundResource(R.color.white);
                // 17 is Gravity.CENTER, which centres the footer text both ways.
                textView.setGravity(17);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension resource is applied as
                // raw pixels.
                textView.setTextSize(0, ResourceHelper.getDimensionPixelSize(R.dimen.moment_no_more_item_text_size));
                textView.setTextColor(ResourceHelper.getColor(R.color.moment_no_more_item_text_color));
                // The footer is full width with a fixed height taken from a dimension resource.
                textView.setLayoutParams(new RecyclerView.LayoutParams(-1, ResourceHelper.getDimensionPixelSize(R.dimen.moment_no_more_item_height)));
                holder = new NoMoreViewHolder(this, textView);
                break;
        }
        return holder;
    }
}
