/*
 * Four action callbacks that the bottom-control animation listeners invoke on start.
 */
package com.dorratec.recommend.cards;

public interface BottomControlCallback {
    void onPrimaryAction();

    void onSecondaryAction();

    void onTertiaryAction();
    void onQuaternaryAction();
}
