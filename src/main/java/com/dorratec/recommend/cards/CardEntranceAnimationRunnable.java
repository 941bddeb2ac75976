/*
 * Builds and starts one animator set that drops every card of the owner's stack in from above. The
 * attached listener reveals the stack when the set starts and blurs the top card head when it
 * ends.
 */
package com.dorratec.recommend.cards;

import android.view.View;

import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;

import java.util.LinkedList;

class CardEntranceAnimationRunnable implements Runnable {

    final RecommendPlayingView owner;

    CardEntranceAnimationRunnable(RecommendPlayingView v) {
        owner = v;
    }

    @Override
    public void run() {
        LinkedList<View> cardViewList = owner.getAllCardView();
        // An empty list is only logged; the loop then adds no animators and the set is still
        // started.
        if (!ValueUtils.isNotEmpty(cardViewList)) {
            Logger2.warn("cardViewList is Empty");
        }
        com.nineoldandroids.animation.AnimatorSet allSet = new com.nineoldandroids.animation.AnimatorSet();
        int animationIndex = 0;
        // Walks the list from its end, so the last card gets delay 0 and each earlier one 50 ms
        // more; with three cards, indexes 2, 1 and 0 get 0, 50 and 100 ms.
        for (int i = cardViewList.size() - 1; i >= 0; i--) {
            RecommendCardViewItem cardItem1 = (RecommendCardViewItem) cardViewList.get(i);
            cardItem1.setAlpha(0);
            allSet.playTogether(new com.nineoldandroids.animation.Animator[]{owner.createEntranceAnimator(cardItem1,
                    animationIndex * 50L)});
            animationIndex++;
        }
        allSet.addListener(new CardEntranceAnimatorListener(this));
        allSet.start();
    }
}
