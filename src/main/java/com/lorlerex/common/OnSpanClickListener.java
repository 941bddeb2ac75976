/*
 * Callback receiving the view whose clickable span was tapped.
 */
package com.lorlerex.common;

import android.view.View;

public interface OnSpanClickListener {
    void onSpanClick(View view);
}
//end
