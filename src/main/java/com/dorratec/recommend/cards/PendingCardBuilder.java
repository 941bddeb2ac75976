/*
 * Fluent builder for PendingCard in which each setter returns this. Unless setCard is called,
 * build uses the one MessageRecord created with the builder, shared by every card it builds.
 */
package com.dorratec.recommend.cards;

import com.dorratec.db.generated.MessageRecord;

public class PendingCardBuilder {
    private boolean shouldShowGuide = false;
    private MessageRecord card = new MessageRecord();

    public PendingCardBuilder setShowGuide(boolean shouldShowGuide) {
        this.shouldShowGuide = shouldShowGuide;
        return this;
    }

    public PendingCardBuilder setCard(MessageRecord card) {
        this.card = card;
        return this;
    }

    public PendingCard build() {
        PendingCard item = new PendingCard();
        item.card = card;
        item.showGuide = shouldShowGuide;
        return item;
    }
}
