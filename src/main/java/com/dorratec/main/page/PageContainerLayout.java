/*
 * FrameLayout that hands its drawing and measuring to the owning BaseActivity. Its helpers let the
 * activity run FrameLayout's own measuring and child drawing, with the slide masks painted on top.
 */
package com.dorratec.main.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class PageContainerLayout extends FrameLayout {

    final BaseActivity activity;

    public PageContainerLayout(BaseActivity val ,Context context) {
        super(context);
        this.activity = val;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // This skips FrameLayout's child drawing; drawSlideMask is the method here that performs
        // it.
        this.activity.drawRoot(canvas);
    }

    @Override
    @SuppressLint({"WrongCall"})
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout's measuring is bypassed as well; measureSuper is how the activity can still
        // run it.
        this.activity.layoutRoot(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint({"WrongCall"})
    protected void measureSuper(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void drawSlideMask(Canvas canvas) {
        super.dispatchDraw(canvas);
        //maskDrawable的透明度根据slideFractionX变化而变化
        if (this.activity.maskDrawable != null) {
            if (this.activity.maskDrawable != null && (this.activity.isInterceptTouch() || this.activity.dragging)) {
                // The mask fades as the slide grows: a slideFractionX of 0.25 gives alpha 191 and
                // a width of one quarter of the content container.
                activity.maskDrawable.setAlpha((int) (255.0f * (1 - activity.slideFractionX)));
                activity.maskDrawable.setBounds(0, 0, (int) (activity.slideFractionX * ((float) activity.contentContainer.getWidth())), activity.contentContainer.getHeight());
                activity.maskDrawable.draw(canvas);
            }
            //maskPaint的不透明度随slideFractionY变大而变化
            if (this.activity.isInterceptTouch()) {
                activity.maskPaint.setAlpha((int) (255.0f * (1 - activity.slideFractionY)));
                // 长条
                this.activity.maskRect.set(0, 0, (float) this.activity.contentContainer.getWidth(), ((float) this.activity.contentContainer.getHeight()) * activity.slideFractionY);

                canvas.drawRect(this.activity.maskRect, this.activity.maskPaint);
            }
        }
    }
}
