package com.dorratec.recommend.cards;

class CardEntranceAnimatorListener extends com.b.a.c_2 {

    final CardEntranceAnimationRunnable owner;

    CardEntranceAnimatorListener(CardEntranceAnimationRunnable r) {
        owner = r;
    }

    /**
     * Shows the cards and clears animating, so a later non-animated updateCards shows cards at
     * once.
     */
    @Override
    public void b(com.b.a.a_2 animation) {
        owner.owner.setCardsVisible(true);
        owner.owner.animating = false;
    }

    /**
     * Blurs the head of whichever card is on top at this point.
     */
    @Override
    public void a(com.b.a.a_2 animation) {
        super.a(animation);
        owner.owner.blurTopCardHead();
    }
}
