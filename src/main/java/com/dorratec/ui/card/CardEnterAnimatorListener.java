package com.dorratec.ui.card;

import android.view.View;

class CardEnterAnimatorListener extends com.b.a.c_2 {

    final CardStackView stackView;
    final View card;

    CardEnterAnimatorListener(CardStackView stackView, View card) {
        this.stackView = stackView;
        this.card = card;
    }

    @Override
    public void a(com.b.a.a_2 animator) {
        // Clears animating so animateCardIn works again, then calls onStackEmpty if a listener is
        // set.
        this.stackView.animating = false;
        if (this.stackView.cardStackListener != null) {
            this.stackView.cardStackListener.onStackEmpty();
        }

    }

    @Override
    public void b(com.b.a.a_2 animator) {
        super.b(animator);
        // Restores full alpha on the entering card.
        this.card.setAlpha(1.0F);
    }

}
