/*
 * Single callback receiving the view that was clicked.
 */
package com.dorratec.ui.widget;

import android.view.View;

public interface OnViewClickListener
{
    /**
     * 视图的点击事件.
     * 
     * @param v
     */
    void onViewClicked(View v);
}
