/*
 * When the animation ends, sets the bar to values.get(index) for this listener's index and then
 * clears the animating flag.
 */
package com.dorratec.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RangeSeekBarAnimListener extends AnimatorListenerAdapter
{
    final RangeSeekBar seekBar;
    final int index;

    RangeSeekBarAnimListener(RangeSeekBar view, int index)
    {
        this.seekBar = view;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        seekBar.setBarValue(seekBar.values.get(index));
        seekBar.animating = false;
    }

}
