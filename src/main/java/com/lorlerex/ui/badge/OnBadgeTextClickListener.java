/*
 * Gets the BadgeImageView whose badge view received the click.
 */
package com.lorlerex.ui.badge;

/**
 * Told when the badge of a BadgeImageView is clicked.
 */
public interface OnBadgeTextClickListener {
    void onBadgeTextClick(BadgeImageView view);
}
