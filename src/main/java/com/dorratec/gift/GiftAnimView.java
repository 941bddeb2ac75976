/*
 * Full-screen cover that shows a gift icon over a slowly rotating light, with an optional tip
 * line. The constructor inflates and sizes the views, and GiftLayoutListener starts the animations
 * after layout, once the icon has real dimensions. When dismissable is true the icon enters,
 * pauses and fades out by itself; when false it enters and waits for a tap or back press to play
 * the exit. Both paths report result 6 to resultListener when their set ends, and animatorSet
 * keeps a new exit from starting while it runs.
 */
package com.dorratec.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.cover.CoverBaseView;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.UiUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

public class GiftAnimView extends CoverBaseView {
    /**
     * A tile is a sixth of the screen width, computed once at class load; the icon is one tile
     * wide and three tall, so 180 by 540 on a 1080-pixel screen.
     */
    private static final int tileSize = ScreenUtils.getScreenWidth() / 6;
    private LinearLayout container = null;
    private SimpleDraweeView iconView = null;
    SpaTextView tipsText = null;
    private ImageView splashBkg = null;
    private com.nineoldandroids.animation.AnimatorSet animatorSet = null;
    /**
     * True runs the self-ending sequence and ignores taps and back; false waits for one of them to
     * play the exit.
     */
    private boolean dismissable = false;

    public GiftAnimView(Context context, int rid, String url, String tips, boolean dismissable) {
        super(context);
        this.dismissable = dismissable;
        this.setBackgroundColor(ResourceHelper.getColor(R.color.gift_anim_view_bkg));
        this.container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gift_anim_view, null);
        this.addView(this.container);
        this.iconView = (SimpleDraweeView) this.container.findViewById(R.id.gift_view_icon);
        this.iconView.getLayoutParams().width = tileSize;
        this.iconView.getLayoutParams().height = tileSize * 3;

        this.iconView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(this.getResources())
                .setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE)
                .setPlaceholderImage(getResources().getDrawable(rid), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE)
                .build());
        this.iconView.setImageURI(ValueUtils.toUri(url));
        this.tipsText = (SpaTextView) this.container.findViewById(R.id.gift_view_tips);
        this.tipsText.setText(tips);
        this.splashBkg = (ImageView) this.container.findViewById(R.id.gift_view_icon_splash_bkg);
        // Decoding the large light image can run out of memory; the error is logged and the view
        // continues without it.
        try {
            this.splashBkg.setImageResource(R.drawable.gift_anim_light);
        } catch (OutOfMemoryError e) {
            Logger2.logError(e);
        }
        // Animations use measured sizes, the icon height for the slide and its width for the exit
        // scale, so they start after layout.
        UiUtils.addSafeGlobalLayoutListener(this.container, new GiftLayoutListener(this, dismissable));
    }

    final void initLayout() {
        // Spins the light about its own centre once every 6 seconds at constant speed, repeating
        // forever (-1).
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(6000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        this.splashBkg.startAnimation(rotateAnimation);
    }

    /**
     * Fades the light, icon and whole view in over 500 ms while the icon slides down from half its
     * height above; a 540-pixel icon moves from -270 to 0 over 800 ms.
     */
    final void playEnterAnimation() {
        this.animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        this.animatorSet.playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.splashBkg, "alpha", new float[]{0, 1.0f}).setDuration(500),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconView, "alpha", new float[]{0, 1.0f}).setDuration(500),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "alpha", new float[]{0, 1.0f}).setDuration(500),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconView, "translationY", new float[]{-iconView.getHeight() / 2, 0}).setDuration(800)
        );
        this.animatorSet.start();
    }

    private void playExitAnimation() {
        // Integer ratio of screen to icon width, so the icon grows to roughly screen width as
        // everything fades; 1080 / 180 gives 6.
        int scale = ScreenUtils.getScreenWidth() / iconView.getWidth();
        this.animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        this.animatorSet.playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconView, "scaleX", new float[]{1.0f, scale}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconView, "scaleY", new float[]{1.0f, scale})
        );
        this.animatorSet.setDuration(500L);
        this.animatorSet.start();
        this.animatorSet.addListener(new GiftAnimEndListener(this));
    }

    final void playEnterExitSequence() {
        // Like the enter animation, but the icon rises from half its height below.
        com.nineoldandroids.animation.AnimatorSet enterAni = new com.nineoldandroids.animation.AnimatorSet();
        enterAni.playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.splashBkg, "alpha", new float[]{0, 1.0f}).setDuration(500),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconView, "alpha", new float[]{0, 1.0f}).setDuration(500),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "alpha", new float[]{0, 1.0f}).setDuration(500),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconView, "translationY", new float[]{iconView.getHeight() / 2, 0}).setDuration(800)
        );
        com.nineoldandroids.animation.AnimatorSet exitAni = new com.nineoldandroids.animation.AnimatorSet();
        exitAni.playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.splashBkg, "alpha", new float[]{1.0f, 0}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconView, "alpha", new float[]{1.0f, 0}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0})
        );
        // The exit starts 500 ms after the 800 ms enter ends and lasts 500 ms, holding the gift in
        // full view first; the whole sequence takes about 1.8 seconds.
        exitAni.setStartDelay(500L);
        exitAni.setDuration(500L);
        // Only the outer set is stored, so isAnimating stays true through the pause as well.
        this.animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        this.animatorSet.playSequentially(
                enterAni,
                exitAni
        );
        this.animatorSet.start();
        this.animatorSet.addListener(new GiftAnimCompleteListener(this));
    }

    private boolean isAnimating() {
        return this.animatorSet != null && this.animatorSet.isRunning();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a fresh press starts the exit; while animating, or when dismissable, the event goes
        // to the base class.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isAnimating()) {
            if (!this.dismissable) {
                playExitAnimation();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean handleBackPressed() {
        // Back is always consumed, but it starts the exit only when idle and not dismissable.
        if (!isAnimating() && !this.dismissable) {
            playExitAnimation();
        }
        return true;
    }
}
