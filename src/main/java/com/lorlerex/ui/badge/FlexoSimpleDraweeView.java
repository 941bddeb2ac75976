/*
 * Routes the image view's touch events through a GestureDetector and calls the listener on each
 * double tap.
 */
package com.lorlerex.ui.badge;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An image view that reports double taps to its OnDoubleClickListener.
 */
public class FlexoSimpleDraweeView extends SimpleDraweeView {
    private OnDoubleClickListener listener;
    private final GestureDetector detector;

    public FlexoSimpleDraweeView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture's events coming, which the
                // detector needs in order to see a second tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleClick(FlexoSimpleDraweeView.this);
                }
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes an event, the base view's touch handling is skipped for it.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
