/*
 * CoinsManager notifies it when the goods list becomes available or fails, and when coin data
 * changes.
 */
package com.dorratec.coins;

public interface CoinsChangeListener
{
    void onVisibilityChanged(boolean visible);

    void onRefresh();
}
