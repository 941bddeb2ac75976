/*
 * Ends a hide animation of MaskHorizontalViews: it clears the animating flag, optionally drops the
 * animated view from maskViews and undoes its translation and scale, then moves the tips text back
 * to its place and refreshes the views.
 */
package com.dorratec.ui.widget;

import android.view.View;

import com.lorlerex.common.ValueUtils;

class MaskHideAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final MaskHorizontalViews views;

    private View view = null;
    private boolean removeOnEnd = false;

    public MaskHideAnimatorListener(MaskHorizontalViews received, View item, boolean isRemoveOnEnd) {
        super();
        views = received;
        view = item;
        removeOnEnd = isRemoveOnEnd;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        views.animating = false;
        // Only a view leaving the list is reset; otherwise it keeps whatever transform the
        // animation gave it.
        if (removeOnEnd) {
            if (ValueUtils.isNotEmpty(views.maskViews))
                views.maskViews.remove(view);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        }
        views.tipsText.setTranslationX(0);
        views.refreshMaskViews();
    }
}
