/*
 * Makes ChooseHeadView's head layout square by setting its width and height to its measured width,
 * once.
 */
package com.dorratec.register;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class SquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChooseHeadView owner;
    SquareLayoutListener(ChooseHeadView headView) {
        owner = headView;
    }

    @Override
    public void onGlobalLayout() {
        // A zero width marks the layout as not yet sized; if the measured width is still 0, it
        // stays 0 and the next layout pass tries again.
        if(owner.headLayoutWidth == 0) {
            int mw = owner.headLayout.getMeasuredWidth();
            owner.headLayoutWidth = mw;
            ViewGroup.LayoutParams lp = owner.headLayout.getLayoutParams();
            lp.width = owner.headLayoutWidth;
            lp.height = owner.headLayoutWidth;
            owner.headLayout.requestLayout();
        }
    }
}
