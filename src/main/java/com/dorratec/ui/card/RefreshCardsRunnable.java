/*
 * Runnable handed to MainHandler.post by CardStackDataObserver; when run it reaches the stack
 * through the observer and rebuilds every card with populateCards.
 */
package com.dorratec.ui.card;

class RefreshCardsRunnable implements Runnable {

    final CardStackDataObserver observer;

    RefreshCardsRunnable(CardStackDataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        this.observer.stackView.populateCards();
    }
}
