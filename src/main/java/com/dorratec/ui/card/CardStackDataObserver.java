/*
 * Forwards adapter data changes to the card stack: onChanged passes a RefreshCardsRunnable to
 * MainHandler.post rather than calling populateCards inline.
 */
package com.dorratec.ui.card;

import android.database.DataSetObserver;

import com.lorlerex.common.MainHandler;

class CardStackDataObserver extends DataSetObserver {
    final CardStackView stackView;

    CardStackDataObserver(CardStackView stackView) {
        this.stackView = stackView;
    }

    @Override
    public void onChanged() {
        MainHandler.post(new RefreshCardsRunnable(this));
    }
}
