/*
 * Receives a clicked view together with its HobbyTag.
 */
package com.dorratec.ui.widget;

import android.view.View;

public interface OnHobbyTagClickListener
{
    void onHobbyTagClicked(View view, HobbyTag tag);
}
