/*
 * Shows one dot per page in a centred horizontal row. The selected page is a filled circle and the
 * others are rings, each with its own colour and margins. updateIndicators rebuilds the row only
 * when the page count changes; otherwise it just moves the selection. setPosition moves the
 * existing circle view to the new index instead of recolouring dots.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.spa.dorratec.R;

public class ImageIndicator extends LinearLayout {

    public ImageIndicator(Context context) {
        super(context);
    }

    public ImageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int count = 0;
    private int position = 0;
    /**
     * Both colours default to the same theme colour, so selected and normal dots differ only by
     * shape until a colour is set. A colour change reaches only dots built afterwards.
     */
    private int selectedColor = getResources().getColor(R.color.theme_color);
    private int normalColor = getResources().getColor(R.color.theme_color);

    public void setSelectedIndicatorColor(int color) {
        selectedColor = color;
    }

    public void setNormalndicatorColor(int color) {
        normalColor = color;
    }

    public void updateIndicators(int count, int position) {
        // With an unchanged count nothing is rebuilt, so colour changes made since the last build
        // do not appear.
        if (count == this.count) {
            if (this.position != position) {
                setPosition(position);
            }

            return;
        }

        removeAllViews();
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The selected index gets the circle drawable and its margin, and every other index
            // gets the ring with the ring border width and margin.
            if (position == i) {
                GradientDrawable drawable = (GradientDrawable)getResources().getDrawable(R.drawable.profile_title_circle);
                drawable.setColor(selectedColor);
                img.setImageDrawable(drawable);
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.profile_view_title_circle_margin);
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.profile_view_title_circle_margin);

            } else {
                GradientDrawable drawable = (GradientDrawable)getResources().getDrawable(R.drawable.profile_title_ring);
                drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.profile_view_title_hollow_circle_border), normalColor);
                img.setImageDrawable(drawable);
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.profile_view_title_ring_margin);
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.profile_view_title_ring_margin);
            }

            addView(img, params);
        }

        this.count = count;
        this.position = position;
    }

    public void setPosition(int newPos) {
        if (this.count == 0) {
            return;
        }

        // The target is clamped into 0..count-1.
        if (newPos < 0) {
            newPos = 0;
        } else if (newPos >= this.count) {
            newPos = count - 1;
        }

        // The circle view is taken out and reinserted at the new index, so the rings slide around
        // it. With four dots and the circle at 0, setPosition(2) gives ring, ring, circle, ring.
        // The circle keeps its own margins.
        ImageView img = (ImageView)this.getChildAt(position);

        removeView(img);
        addView(img, newPos);
        this.position = newPos;
    }
}
