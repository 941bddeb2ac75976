/*
 * One-shot global layout listener that ignores passes while the view is 0x0, then calls the
 * wrapped listener once and unregisters itself.
 */
package com.lorlerex.common;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final View view;
    final ViewTreeObserver.OnGlobalLayoutListener listener;

    LayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        // Only both sides being zero counts as unmeasured; a view 0 wide but 10 tall still
        // triggers the call.
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            Logger2.log("OnGlobalLayout width and height is 0，wait next call");
            return;
        }
        listener.onGlobalLayout();
        // Below API 16 only the older removal method exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
//end
