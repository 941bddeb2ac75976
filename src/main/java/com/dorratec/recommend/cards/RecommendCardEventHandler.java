/*
 * Implements the playing listener by delegating to the recommend page presenter. Rose, like, pass
 * and profile taps first call tryShowCountDown, and a true result blocks the action. Gesture likes
 * and passes go straight to acceptCard.
 */
package com.dorratec.recommend.cards;

import com.dorratec.db.generated.MessageRecord;
import com.dorratec.gift.BuyGiftIntentBuilder;
import com.dorratec.main.window.PageNavigator;

/**
 * Routes card actions to the page held by owner. Every method casts owner.getPresenter() to
 * RecommendPage, so any other page type throws ClassCastException.
 */
class RecommendCardEventHandler implements RecommendPlayingListener {

    final RecommendPage2 owner;

    RecommendCardEventHandler(RecommendPage2 recommendPage2) {
        owner = recommendPage2;
    }

    @Override
    public void onRose(MessageRecord card) {
        // Only when no count-down is shown does it open page 30040, with a gift bundle addressed
        // to the card's uin and set to send on click.
        if (!((RecommendPage) owner.getPresenter()).tryShowCountDown()) {
            PageNavigator.openPageWithBundle(30040, new BuyGiftIntentBuilder().setSendToUin(card.getUin())
                    .setSendOnClick(true)
                    .toBundle());
        }
    }

    @Override
    public void onUndo() {
        ((RecommendPage) owner.getPresenter()).onDataRefresh();
    }

    /**
     * Passes true as acceptCard's second argument; onLike makes the same call with false.
     */
    @Override
    public void onSwipePass(MessageRecord card) {
        ((RecommendPage) owner.getPresenter()).acceptCard(card, true);
    }

    @Override
    public boolean interceptLike(MessageRecord recommendInfo) {
        // Returning true makes the bottom control listener skip the like, so the card stays on top
        // while the count-down shows.
        return ((RecommendPage) owner.getPresenter()).tryShowCountDown();
    }

    @Override
    public boolean interceptPass(MessageRecord recommendInfo) {
        return ((RecommendPage) owner.getPresenter()).tryShowCountDown();
    }

    @Override
    public void onLike(MessageRecord card) {
        ((RecommendPage) owner.getPresenter()).acceptCard(card, false);
    }

    @Override
    public void onProfileClick(MessageRecord card, RecommendCardViewItem item) {
        if (!((RecommendPage) owner.getPresenter()).tryShowCountDown()) {
            // Opens the head info through owner with true, and only when no count-down is shown.
            owner.getPlayingHeadInfoAndOpen(true);
        }
    }
}
