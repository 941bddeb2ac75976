/*
 * Callback receiving the FlexoSimpleDraweeView on which a double tap was detected.
 */
package com.lorlerex.ui.badge;

/**
 * Told when a FlexoSimpleDraweeView is tapped twice.
 */
public interface OnDoubleClickListener {
    void onDoubleClick(FlexoSimpleDraweeView view);
}
