/*
 * Click callback that RegisterView registers on its RegisterInfoItem rows through
 * setOnInfoItemClick.
 */
package com.dorratec.register;

import android.view.View;

public interface InfoItemClickListener {
    public void onItemClick(View v);
}
