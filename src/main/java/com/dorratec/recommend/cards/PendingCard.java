/*
 * Pairs a queued card record with the flag that isPending reports; PendingCardBuilder fills both
 * fields.
 */
package com.dorratec.recommend.cards;

import com.dorratec.db.generated.MessageRecord;

public class PendingCard {
    boolean showGuide = false;
    MessageRecord card = null;

    PendingCard() {
    }

    public MessageRecord getCard() {
        return card;
    }

    public boolean isPending() {
        return showGuide;
    }
}
