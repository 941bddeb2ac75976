/*
 * Single callback that receives each MotionEvent passed to it.
 */
package com.dorratec.ui.widget;

import android.view.MotionEvent;

/**
 * 触屏事件监听器
 * 
 */
public interface OnTouchEventListener
{
    void onTouchEvent(MotionEvent event);
}
