/*
 * Callbacks for a newly selected page position and for a show or hide change.
 */
package com.dorratec.ui.widget;

public interface PageSelectedListener {
    public void onPageSelected(int position);
    public void onVisibilityChanged(boolean show);
}
