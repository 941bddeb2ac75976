/*
 * Keeps pending cards last-in, first-out behind synchronized methods. hasPending reads a volatile
 * flag that mirrors the isPending value of the latest push and is cleared by every takeNext, so it
 * tracks only the newest entry, not the whole stack. takeNext returns null when the stack is
 * empty.
 */
package com.dorratec.recommend.cards;

import java.util.ArrayList;

public class PendingCardStack {
    private ArrayList<PendingCard> pending = null;

    private volatile boolean hasPendingGuide = false;

    public PendingCardStack() {
        pending = new ArrayList<PendingCard>();
    }

    public synchronized void push(PendingCard item) {
        pending.add(item);
        if (item.isPending()) {
            hasPendingGuide = true;
        }else {
            hasPendingGuide= false;
        }
    }

    private synchronized PendingCard removeLast() {
        PendingCard lastItem = peekLast();
        if (lastItem != null) {
            pending.remove(lastItem);
        }
        return lastItem;
    }

    private synchronized PendingCard peekLast() {
        if (pending.isEmpty()) {
            return null;
        }

        PendingCard item = pending.get(pending.size() - 1);
        return item;
    }

    public boolean hasPending() {
        return hasPendingGuide;
    }

    public synchronized PendingCard takeNext() {
        hasPendingGuide = false;
        return removeLast();
    }
}
