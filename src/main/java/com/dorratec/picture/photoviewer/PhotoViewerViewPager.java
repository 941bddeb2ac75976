/*
 * ViewPager that holds the viewer's PhotoViewerData and replaces its adapter whenever data is set.
 * It remembers the last disallow-intercept request from a child, so that events with several
 * pointers can still reach the pager's own interception.
 */
package com.dorratec.picture.photoviewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewerViewPager extends ViewPager {
    PhotoViewerData data = null;
    /**
     * Last value passed to requestDisallowInterceptTouchEvent, read by dispatchTouchEvent.
     */
    private boolean disallowIntercept = false;

    public PhotoViewerViewPager(Context context) {
        super(context);
    }

    public PhotoViewerViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean z) {
        this.disallowIntercept = z;
        super.requestDisallowInterceptTouchEvent(z);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // With several pointers down, allow interception for this event and restore the child's request afterwards.
        if (motionEvent.getPointerCount() > 1 && this.disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
            requestDisallowInterceptTouchEvent(true);
            return dispatchTouchEvent;
        } else {
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    public void setPhotoViewerData(PhotoViewerData photoViewerData) {
        this.data = photoViewerData;
        // A new adapter on each call makes the pager rebuild its pages from the new data.
        setAdapter(new PhotoViewerAdapter(this));
    }

    public PhotoViewerData getPhotoViewerData() {
        return this.data;
    }
}
