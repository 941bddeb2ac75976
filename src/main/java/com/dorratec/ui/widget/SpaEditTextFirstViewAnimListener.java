/*
 * Drives the switch to the photo panel: it is raised and shown when the animation starts, and the
 * emoji panel is hidden only when the animation ends, so both stay visible during the transition.
 */
package com.dorratec.ui.widget;

import android.view.View;
import android.view.animation.Animation;

class SpaEditTextFirstViewAnimListener implements Animation.AnimationListener
{
    final SpaEditText editText;

    SpaEditTextFirstViewAnimListener(SpaEditText view)
    {
        this.editText = view;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        editText.photoPanel.bringToFront();
        editText.photoPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        editText.emojiPanel.setVisibility(View.GONE);
    }
}
