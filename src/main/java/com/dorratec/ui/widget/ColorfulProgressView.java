/*
 * Shows a horizontal progress bar with a percentage label and a marker image that slide to the
 * bar's end. setProgress stores a value capped at maxProgress, and onMeasure works out the usable
 * bar width from the margins. Both call animateIfNeeded, so the animation starts as soon as a
 * value and a non-zero width are both known, whichever comes first. The animation grows the bar
 * with WidthAnimation and moves the label and image with translate animations.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.ui.anim.WidthAnimation;
import com.dorratec.utils.AnimationHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class ColorfulProgressView extends LinearLayout {

    public ColorfulProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ColorfulProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.colorful_progress_view, this);
        setOrientation(VERTICAL);

        tipsText = (SpaTextView)findViewById(R.id.colorful_progress_view_text_tips);
        tipsImage = (ImageView)findViewById(R.id.colorful_progress_view_image_tips);
        tipsImage.setVisibility(View.INVISIBLE);

        progressBar = findViewById(R.id.colorful_progress_view_bar);
    }

    public void setMaxProgress(double max) {
        maxProgress = max;
    }

    public void setProgress(double progress) {
        // Only the upper bound is capped; negative values are kept as given. The marker image is
        // hidden at exactly zero.
        progress = progress > maxProgress ? maxProgress : progress;
        this.progress = progress;

        if (progress == 0) {
            tipsImage.setVisibility(View.INVISIBLE);
        } else {
            tipsImage.setVisibility(View.VISIBLE);
        }

        animateIfNeeded();
    }

    private double maxProgress = 100; // default 100%
    private double progress = 0;
    /**
     * barWidth stays 0 until the first measure with a non-zero width, and until then no animation
     * runs.
     */
    private int barWidth = 0;

    private SpaTextView tipsText = null;
    private ImageView tipsImage = null;
    private View progressBar = null;

    /**
     * The animated flag blocks any further animation until something clears it; it is
     * package-visible for that purpose.
     */
    final void animateIfNeeded() {
        if (!animated && barWidth > 0) {
            animateProgress();
            animated = true;
        }
    }

    boolean animated = false;

    /**
     * These hold the offsets where the last translate ended, so the next translate starts from the
     * current spot.
     */
    private float textX = 0;
    private float imageX = 0;

    private void animateProgress() {
        // progress is a double, so 50 shows as "50.0%".
        this.tipsText.setText(String.valueOf(progress) + "%");

        // For progress 50 of 100 and barWidth 300, the target width w is 150.
        int w = (int)(progress / maxProgress * barWidth);
        WidthAnimation animation = new WidthAnimation(progressBar, w);
        animation.setDuration(400);
        animation.setAnimationListener(new ProgressAnimationListener(this));

        // Passing the bar end plus half the text width makes clampOffset return the bar end minus
        // half the text width. This centres the label over the end of the bar.
        int maxTextLeft = clampOffset(tipsText, w + UiUtils.measureTextWidth(tipsText.getText().toString(), tipsText.getPaint(), (int)tipsText.getTextSize()) / 2);
        Animation textAnimaion = AnimationHelper.createTranslateAnimation(textX, maxTextLeft, 400);
        textX = maxTextLeft;

        int maxImageLeft = clampOffset(tipsImage, w);
        Animation imageAnimation = AnimationHelper.createTranslateAnimation(imageX, maxImageLeft, 400);
        imageX = maxImageLeft;

        // fillAfter keeps the label and image at their end offsets after the translate finishes.
        // Without it they would snap back, because a translate does not move the layout position.
        textAnimaion.setFillAfter(true);
        imageAnimation.setFillAfter(true);
        tipsText.startAnimation(textAnimaion);
        tipsImage.startAnimation(imageAnimation);

        progressBar.startAnimation(animation);
    }

    /**
     * This turns a right edge into a left offset. The edge is first capped at barWidth minus the
     * view's right margin, then the view's width is subtracted, and the result is floored at 0. An
     * unmeasured text view falls back to its measured text width.
     */
    private int clampOffset(View view, int offset) {
        MarginLayoutParams params = (MarginLayoutParams)view.getLayoutParams();
        final int maxLeft = barWidth - params.rightMargin;

        if (offset > maxLeft) {
            offset = maxLeft;
        }

        int realRight = offset;
        if (view instanceof SpaTextView && view.getMeasuredWidth() == 0) {
            SpaTextView tv = (SpaTextView)view;
            realRight = offset - UiUtils.measureTextWidth(tv.getText().toString(), tv.getPaint(), (int)tv.getTextSize());
        } else {
            realRight = offset - view.getMeasuredWidth();
        }

        if (realRight <= 0) {
            realRight = 0;
        }

        return realRight;
    }

    public double getMaxProgress() {
        return maxProgress;
    }

    public double getProgress() {
        return progress;
    }

    /**
     * This compares the target width with the bar's current layout width.
     */
    final boolean needsRedraw() {
        int w = (int)(progress / maxProgress * barWidth);

        return w != progressBar.getLayoutParams().width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getMeasuredWidth() == 0) {
            return;
        }

        // The bar width excludes the bar's own left and right margins.
        MarginLayoutParams params = (MarginLayoutParams)progressBar.getLayoutParams();
        barWidth = getMeasuredWidth() - params.leftMargin - params.rightMargin;

        if (needsRedraw()) {
            animateIfNeeded();
        }
    }
}
