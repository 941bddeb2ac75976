/*
 * Routes clicks inside MaskHorizontalViews: the tips text reports a mask click, a view found in
 * maskViews reports its index, and other views are ignored.
 */
package com.dorratec.ui.widget;

import android.view.View;

class MaskClickListener implements View.OnClickListener {
    final MaskHorizontalViews views;

    MaskClickListener(MaskHorizontalViews received) {
        views = received;
    }

    @Override
    public void onClick(View view) {
        if (view == views.tipsText) {
            if (views.maskViewsListener != null)
                views.maskViewsListener.onMaskClick();
            return;
        }

        final int index = views.maskViews.indexOf(view);
        // indexOf gives -1 for views outside the list, so their clicks reach no listener.
        if (index < 0) return;
        if (views.maskViewsListener != null)
            views.maskViewsListener.onItemClick(index, view);
    }


}
