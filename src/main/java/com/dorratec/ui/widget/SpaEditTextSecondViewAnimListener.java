/*
 * Drives the switch to the emoji panel: it is raised and shown when the animation starts, and the
 * photo panel is hidden only when the animation ends, so both stay visible during the transition.
 */
package com.dorratec.ui.widget;

import android.view.View;
import android.view.animation.Animation;

class SpaEditTextSecondViewAnimListener implements Animation.AnimationListener
{
    final SpaEditText editText;

    SpaEditTextSecondViewAnimListener(SpaEditText view)
    {
        this.editText = view;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        editText.emojiPanel.bringToFront();
        editText.emojiPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        editText.photoPanel.setVisibility(View.GONE);
    }
}
