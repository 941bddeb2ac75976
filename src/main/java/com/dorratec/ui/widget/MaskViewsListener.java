/*
 * Callbacks for a tapped item with its index, or for a tap on the mask itself.
 */
package com.dorratec.ui.widget;

import android.view.View;

public interface MaskViewsListener {
    void onItemClick(int position, View view);
    void onMaskClick();
}
