/*
 * RecyclerView holder for a banner row; it keeps the MomentsBannerView so MomentsAdapter can give
 * it the row's list of moments.
 */
package com.dorratec.moment;

import android.support.v7.widget.RecyclerView;

class BannerViewHolder extends RecyclerView.ViewHolder {
    final MomentsAdapter adapter;
    MomentsBannerView bannerView = null;

    public BannerViewHolder(MomentsAdapter adapter,MomentsBannerView bannerView) {
        super(bannerView);
        this.adapter = adapter;
        this.bannerView = bannerView;
    }
}
