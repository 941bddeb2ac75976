/*
 * Stacks a SimpleDraweeView that fills the frame with a BadgeView on top of it. Its setters change
 * the badge's text, look, size, gravity and margins, or the image's size, gravity and source. The
 * size and placement setters edit the children's layout params in place and then request a layout.
 */
package com.lorlerex.ui.badge;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An image with a badge over it. The badge sits at the top right unless given another
 * gravity and margins; clicking it tells the OnBadgeTextClickListener.
 */
public class BadgeImageView extends FrameLayout {
    private final SimpleDraweeView imageView;
    private final BadgeView badgeView;
    /**
     * Read when the badge is clicked, so it may be set or replaced at any time; null means clicks
     * do nothing.
     */
    private OnBadgeTextClickListener badgeClickListener;

    public BadgeImageView(Context context) {
        this(context, null, 0);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageView = new SimpleDraweeView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        badgeView = new BadgeView(context);
        // Added after the image, so it is drawn above it. Its params start at wrap-content with
        // top-end gravity.
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        badgeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (badgeClickListener != null) {
                    badgeClickListener.onBadgeTextClick(BadgeImageView.this);
                }
            }
        });
    }

    public SimpleDraweeView getImageView() {
        return imageView;
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }

    public void setOnBadgeTextClickListener(OnBadgeTextClickListener listener) {
        badgeClickListener = listener;
    }

    /**
     * Same as setBadgeNumber.
     */
    public void showBadge(int count) {
        badgeView.setBadgeNumber(count);
    }

    public void setBadgeNumber(int count) {
        badgeView.setBadgeNumber(count);
    }

    public void setBadgeTextVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden badge takes no space.
        badgeView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The cast holds because the constructor adds both children with FrameLayout LayoutParams.
     */
    private LayoutParams badgeParams() {
        return (LayoutParams) badgeView.getLayoutParams();
    }

    private LayoutParams imageParams() {
        return (LayoutParams) imageView.getLayoutParams();
    }

    public void setBadgeTextGravity(int gravity) {
        // Changing a params field does not trigger a layout by itself, so each such setter calls
        // requestLayout afterwards.
        badgeParams().gravity = gravity;
        badgeView.requestLayout();
    }

    public void setBadgeTextViewBkg(Drawable background) {
        badgeView.setBackgroundDrawable(background);
    }

    public void setBadgeTextViewBkg(int resId) {
        badgeView.setBackgroundResource(resId);
    }

    /**
     * Takes pixels, or MATCH_PARENT or WRAP_CONTENT.
     */
    public void setBadgeTextWidth(int width) {
        badgeParams().width = width;
        badgeView.requestLayout();
    }

    public void setBadgeTextHeight(int height) {
        badgeParams().height = height;
        badgeView.requestLayout();
    }

    /**
     * FrameLayout applies a left margin only for left or horizontally centered gravity, so with
     * the default top-end gravity this has no visible effect. Likewise, a bottom margin needs
     * bottom or vertically centered gravity.
     */
    public void setBadgeTextLeftMargin(int margin) {
        badgeParams().leftMargin = margin;
        badgeView.requestLayout();
    }

    public void setBadgeTextTopMargin(int margin) {
        badgeParams().topMargin = margin;
        badgeView.requestLayout();
    }

    public void setBadgeTextBottomMargin(int margin) {
        badgeParams().bottomMargin = margin;
        badgeView.requestLayout();
    }

    public void setBadgeTextColor(int color) {
        badgeView.setTextColor(color);
    }

    public void setBadgeTextSize(float size) {
        // TextView takes this size in sp.
        badgeView.setTextSize(size);
    }

    public void setBadgeFakeBoldText(boolean bold) {
        // The view does not notice the paint change, so invalidate redraws it.
        Paint paint = badgeView.getPaint();
        paint.setFakeBoldText(bold);
        badgeView.invalidate();
    }

    public void setSingleLine(boolean singleLine) {
        badgeView.setSingleLine(singleLine);
    }

    public void setImageGravity(int gravity) {
        // The image fills the frame by default, so its gravity matters only after its width or
        // height is made smaller.
        imageParams().gravity = gravity;
        imageView.requestLayout();
    }

    public void setImageWidth(int width) {
        imageParams().width = width;
        imageView.requestLayout();
    }

    public void setImageHeight(int height) {
        imageParams().height = height;
        imageView.requestLayout();
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImageViewHierarchy(GenericDraweeHierarchy hierarchy) {
        imageView.setHierarchy(hierarchy);
    }
}
