/*
 * Full-screen translucent cover that centers a content card, slides it in once laid out, and
 * slides it out before reporting its result code. The constructor registers a LayoutReadyListener
 * that starts the enter animation; when that ends with autoRemove set, finishCover reports at once
 * if cancelable or after 750 ms otherwise. Touches outside the card and the back key start the
 * exit animation only when cancelable and idle, and ExitAnimationListener then reports the result
 * code to resultListener. The animator field holds whichever animation ran last, and isAnimating
 * checks it.
 */
package com.dorratec.cover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorratec.utils.AnimationHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.UiUtils;

/**---------------------------------------------------------------------
 * 新增自定義卡片view, 與滑入,滑出效果
 * --------------------------------------------------------------------
 */

public class AnimatedCoverView extends CoverBaseView
{
    private View contentView = null;
    private AnimatorSet animator = null;
    /**
     * Package-private because EnterAnimationListener reads it when the enter animation ends.
     */
    boolean autoRemove = false;
    private boolean cancelable = true;
    
    /**
     * Passed as the first argument of onCoverResult by finishCover, ExitAnimationListener and
     * DelayedDismissTask.
     */
    int resultCode = Integer.MAX_VALUE;

    /**
     * 
     * @param context
     * @param contentView 卡片顯示的內容view
     * @param autoRemove  是否自動移除此view
     * @param cancelable  是否可點擊院色處自動移除此view
     */
    public AnimatedCoverView(int coverResultCode, Context context, View contentView, boolean autoRemove, boolean cancelable)
    {
        super(context);
        this.resultCode = coverResultCode;
        this.autoRemove = autoRemove;
        this.cancelable = cancelable;
        this.contentView = contentView;
        
        // With a null content view nothing is added and no enter animation is scheduled.
        if (this.contentView != null)
        {
            FrameLayout.LayoutParams params = 
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(this.contentView, params);
            // Waiting for layout gives contentView real bounds, which the enter animation needs
            // because its offset is derived from the card's bottom.
            UiUtils.addSafeGlobalLayoutListener(this, new LayoutReadyListener(this));
        }
    }
    
    public View getContentView()
    {
    	return contentView;
    }

    final void startEnterAnimation()
    {
        animator = new AnimatorSet();
        // The starting offset is minus the card's bottom as measured after layout, e.g. -900 for a
        // card whose bottom sits at 900 px.
        animator.playSequentially(new Animator[]{
                AnimationHelper.createTranslateRotate(contentView,
                             -contentView.getBottom(), // 從view的bottom開始
                             0.0F, 20.0F, 0.0F,
                             0.8F, // 加入view出現時透明度的設定
                             500L,
                             null)});
        animator.addListener(new EnterAnimationListener(this));
        animator.start();
    }

    /**
     * Runs after the enter animation when autoRemove is set; a cancelable cover reports right
     * away, while a non-cancelable one reports after 750 ms through DelayedDismissTask.
     */
    final void finishCover()
    {
        if (cancelable)
        {
	    	if (resultListener != null)
	    	{
	    		resultListener.onCoverResult(resultCode, null);
	    	}
        }
        else
        {
        	MainHandler.postDelayed(new DelayedDismissTask(this), 750L);
        }
    }

    public void setIsAutoRemove(boolean autoRemove)
    {
        this.autoRemove = autoRemove;
    }

    public void setEnableCancle(boolean cancelable)
    {
        this.cancelable = cancelable;
    }

    /**
     * Ignored while any animation runs, so repeated taps or back presses cannot stack exits; the
     * card slides toward this cover's bottom over 500 ms.
     */
    public void startExitAnimation()
    {
        if (isAnimating())
        {
            return;
        }
        animator = AnimationHelper.createTranslateRotate(contentView,
                0.0F, getBottom(), // 滑出到view的bottom位置
                0.0F, 0.0F,
                0.0F,
                500L,
                new ExitAnimationListener(this));
        animator.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Outside touches are consumed only when the cover is cancelable and idle; otherwise
        // FrameLayout's default handling applies.
        if (UiUtils.isTouchOutside(event, contentView) && !isAnimating())
        {
            if (cancelable)
            {
                startExitAnimation();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isAnimating()
    {
        if (animator != null && animator.isRunning())
        {
            return true;
        }
        return false;
    }

	/**
	 * Always returns true, so CoverActivity never runs the default back action for this cover; the
	 * press only starts the exit when allowed.
	 */
	@Override
	public boolean handleBackPressed()
	{
		if (!isAnimating() && cancelable)
		{
			startExitAnimation();
		}
		return true;
	}
}
