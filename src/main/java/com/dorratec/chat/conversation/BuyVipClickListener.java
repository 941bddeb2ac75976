/*
 * Click handler for the VIP tips row's button. It reads the adapter's action listener at click
 * time and calls clearItems, which ActivityAdapterListener maps to showPaywall; with no listener
 * the click does nothing.
 */
package com.dorratec.chat.conversation;

import android.view.View;

class BuyVipClickListener implements View.OnClickListener {
    final ConversationAdapter adapter;

    BuyVipClickListener(ConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.clearItems();
        }
    }
}
