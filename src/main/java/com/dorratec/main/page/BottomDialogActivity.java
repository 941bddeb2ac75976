/*
 * Base for pages shown as a sheet rising from the bottom over a dimming mask. initContent replaces
 * the normal content with a frame holding the mask and the subclass's bottom view. It then builds
 * custom enter and exit animators, which BaseActivity uses instead of its transitionType
 * animations. Mask taps go to CloseClickListener.
 */
package com.dorratec.main.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.spa.dorratec.R;

public abstract class BottomDialogActivity
    <IVIEW,
        PRESENTER extends BasePage<IVIEW>>
    extends BaseActivity<IVIEW, PRESENTER> {

    View maskView = null;
    private FrameLayout contentFrame = null;

    View bottomView = null;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        // Type 0 disables the swipe gesture, and is the path the run methods take when no bottom
        // view means no animators. Hiding the title bar before onCreate computes the top margin
        // leaves the content at margin 0.
        transitionType = 0;
        hideTitleBar();

        contentFrame = new FrameLayout(this);
        // This goes to BaseActivity's override, which adds the frame to contentContainer with
        // MATCH_PARENT and makes it contentView.
        super.setContentView(contentFrame, null);

        maskView = new View(this);
        maskView.setOnClickListener(new CloseClickListener(this));
        maskView.setBackgroundResource(R.color.black_mask_bkg);
        contentFrame.addView(maskView);

        bottomView = createBottomView();
        if (bottomView != null) {
            // A click listener makes the bottom view clickable, so taps on it are consumed instead
            // of reaching the mask beneath.
            bottomView.setOnClickListener(
                new NoOpClickListener(this));

            FrameLayout.LayoutParams params;
            // Gravity is forced to BOTTOM in all three cases. Existing FrameLayout params are
            // reused in place, other params keep only width and height, and missing params default
            // to full width and wrap height.
            if (bottomView.getLayoutParams() == null) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            } else if (bottomView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                params = (FrameLayout.LayoutParams) bottomView.getLayoutParams();
                params.gravity = Gravity.BOTTOM;
            } else {
                params =
                    new FrameLayout.LayoutParams(bottomView.getLayoutParams().width, bottomView.getLayoutParams().height,
                        Gravity.BOTTOM);
            }

            contentFrame.addView(bottomView, params);
        }

        // Both are built inside initContent, before the pre-draw listener starts the enter
        // animation, and both are null without a bottom view.
        enterAnimator = createVisibilityAnimator(true);

        exitAnimator = createVisibilityAnimator(false);
    }

    protected abstract View createBottomView();

    private com.nineoldandroids.animation.Animator createVisibilityAnimator(boolean create) {
        com.nineoldandroids.animation.AnimatorSet bottomAni = null;

        if (bottomView != null) {
            bottomAni = new com.nineoldandroids.animation.AnimatorSet();
            // Measures before layout to learn the sheet height: a width spec of 0 is UNSPECIFIED,
            // and the height is at most the screen height.
            bottomView.measure(0, View.MeasureSpec.makeMeasureSpec(com.lorlerex.common.ScreenUtils.getScreenHeight(),
                    View.MeasureSpec.AT_MOST));
            // Enter moves the sheet from its measured height to 0, e.g. 600 to 0, starting just
            // below its resting place, while the mask fades from 0 to 1; exit reverses both.
            com.nineoldandroids.animation.ObjectAnimator trans =
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(bottomView, "translationY",
                    new float[] { create ? bottomView.getMeasuredHeight() : 0, create ? 0 : bottomView.getMeasuredHeight() });

            if (create) {
                trans.setInterpolator(new AccelerateDecelerateInterpolator());
            } else {
                trans.setInterpolator(new DecelerateInterpolator());
            }

            // The duration set on the AnimatorSet applies to both child animators.
            bottomAni.setDuration(getResources().getInteger(R.integer.bottom_dialog_activity_anim_duration));

            bottomAni.playTogether(trans,
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(maskView, "alpha",
                            new float[] { create ? 0 : 1, create ? 1 : 0 }));

            bottomAni.addListener(new ClearAnimationListener(this));
        }

        return bottomAni;
    }

}
