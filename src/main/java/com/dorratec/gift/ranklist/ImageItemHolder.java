/*
 * Wraps the SimpleDraweeView that the adapter creates for view type 3 image rows. On each call,
 * bindImage rebuilds the drawee hierarchy with FIT_XY scaling for both the image and a default
 * placeholder drawable. It then loads the URI built from the profile text that UserSetting returns
 * for key 370. The adapter reference is stored but is not read here.
 */
package com.dorratec.gift.ranklist;

import android.support.v7.widget.RecyclerView;

import com.dorratec.user.UserSetting;
import com.lorlerex.common.ValueUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

class ImageItemHolder extends RecyclerView.ViewHolder {

    final RankListAdapter adapter;

    public ImageItemHolder(RankListAdapter adapter, SimpleDraweeView imageView) {
        super(imageView);
        this.adapter = adapter;
    }

    /**
     * The hierarchy is set before the URI so that the placeholder is in place while the image is
     * requested; both use FIT_XY, so they stretch to the view's fixed aspect ratio.
     */
    public void bindImage(){
        SimpleDraweeView simpleDraweeView = ((SimpleDraweeView) itemView);
        simpleDraweeView.setHierarchy(new GenericDraweeHierarchyBuilder(simpleDraweeView.getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).setPlaceholderImage(simpleDraweeView.getResources().getDrawable(R.drawable.gift_rank_rarer_introduce_default_bkg), ScalingUtils.ScaleType.FIT_XY).build());
        simpleDraweeView.setImageURI(ValueUtils.toUri(UserSetting.getInstance().getProfileText(370)));

    }
}
