/*
 * Builds one selectable tile for an aspect ratio: a vertical layout whose upper, weighted frame
 * centers an outline rectangle shaped like the ratio, above a label reading "width:height".
 * setSelectedState swaps the rectangle drawable and label color between the selected and
 * unselected resources. The constructor starts the tile in the selected look.
 */
package com.dorratec.picture.crop;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorratec.picture.crop.PhotoCropView.AspectRatio;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

class AspectRatioItemView extends LinearLayout {
    final PhotoCropView cropView;
    private View selectRect = null;
    private SpaTextView ratioLabel = null;

    /**
     * i is the pixel size that the longer side is fitted to; for example, i=100 with a 4:3 ratio
     * gives a scale of 25, so the rectangle is 100x75 px.
     */
    public AspectRatioItemView(PhotoCropView photoCropView, Context context, int i, AspectRatio aspectRatio) {
        super(context);
        this.cropView = photoCropView;
        setOrientation(1);
        // Scale the ratio so that its longer side fills the given size.
        float max = ((float) i) / ((float) Math.max(aspectRatio.width, aspectRatio.height));
        FrameLayout frameLayout = new FrameLayout(getContext());
        // Height 0 with weight 1 gives the frame all the height left after the label, so the label
        // keeps its wrapped height at the bottom.
        addView(frameLayout, new LayoutParams(-1, 0, 1.0f));
        this.selectRect = new View(getContext());
        this.selectRect.setBackgroundResource(R.drawable.photo_filter_crop_select_rect);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (((float) aspectRatio.width) * max), (int) (max * ((float) aspectRatio.height)));
        layoutParams.gravity = 17;
        frameLayout.addView(this.selectRect, layoutParams);
        this.ratioLabel = new SpaTextView(getContext());
        this.ratioLabel.setTextColor(getResources().getColor(R.color.photo_crop_size_select_rect_select_bkg));
        this.ratioLabel.setTextSize(0, (float) getResources().getDimensionPixelOffset(R.dimen.photo_crop_size_select_layout_text_size));
        this.ratioLabel.setText(aspectRatio.width + ":" + aspectRatio.height);
        this.ratioLabel.setGravity(81);
        addView(this.ratioLabel, new LayoutParams(-1, -2));
    }

    public void setSelectedState(boolean z) {
        if (z) {
            this.ratioLabel.setTextColor(getResources().getColor(R.color.photo_crop_size_select_rect_select_bkg));
            this.selectRect.setBackgroundResource(R.drawable.photo_filter_crop_select_rect);
            return;
        }
        this.ratioLabel.setTextColor(getResources().getColor(R.color.photo_crop_size_select_rect_not_select_bkg));
        this.selectRect.setBackgroundResource(R.drawable.photo_filter_crop_not_select_rect);
    }
}
