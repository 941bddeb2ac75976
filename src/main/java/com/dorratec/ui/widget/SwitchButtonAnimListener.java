/*
 * When the toggle animation ends, lays out the thumb, clears the animating flag, and only then
 * notifies the listener with the button's current checked state. Notification happens only if a
 * listener is set and this listener was built with checked true.
 */
package com.dorratec.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SwitchButtonAnimListener extends AnimatorListenerAdapter
{
    final SwitchButton button;
    final boolean checked;

    SwitchButtonAnimListener(SwitchButton view, boolean checked)
    {
        this.button = view;
        this.checked = checked;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        button.updateThumbLayout();

        button.animating = false;

        if (null != button.checkedChangeListener && checked)
        {
            button.checkedChangeListener.onSwitchChanged(button, button.checked);
        }
    }
}
