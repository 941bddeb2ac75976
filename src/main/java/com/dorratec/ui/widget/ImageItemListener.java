/*
 * Callback for picking an image view together with its slot position.
 */
package com.dorratec.ui.widget;

import com.lorlerex.ui.badge.BadgeImageView;

public interface ImageItemListener {

    public void onImageSelected(BadgeImageView item, int position);

}
