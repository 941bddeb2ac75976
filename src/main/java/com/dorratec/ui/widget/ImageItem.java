/*
 * Holds one slot of a MultipleImageView: its owner, the view shown in it and the image file path,
 * both null until filled.
 */
package com.dorratec.ui.widget;

import com.lorlerex.ui.badge.BadgeImageView;

class ImageItem {
    final MultipleImageView owner;
    BadgeImageView imageView;
    String path;

    ImageItem (MultipleImageView owner) {
        this.owner = owner;
        imageView = null;
        path = null;
    }
}
