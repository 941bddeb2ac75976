/*
 * Reacts to card stack events for the playing view. Stack changes reblur the top card head, drags
 * drive the bottom control's progress, and swipes and clicks are passed to the owner's listener.
 */
package com.dorratec.recommend.cards;

import android.view.View;

import com.analytics.event.EventTracker;

class PlayingCardStackListener implements RecommendAcceptCallback {

    final RecommendPlayingView owner;

    PlayingCardStackListener(RecommendPlayingView v) {
        owner = v;
    }

    @Override
    public void onStackEmpty() {
        owner.blurTopCardHead();
    }

    @Override
    public void onAcceptResult(boolean success) {
        owner.blurTopCardHead();
    }

    @Override
    public void onCardDragged(int dx, int dy, View item) {
        // Only dx is passed on, so horizontal drag distance alone sets the control's progress.
        owner.controlLayout.updateDragProgress(dx);
    }

    @Override
    public void onCardSwiped(boolean like, View item, boolean triggeredByClick) {
        // When triggeredByClick is true, only the control animation is reset; onLike and
        // onSwipePass are called only for other swipes, and only when a listener is set.
        if (triggeredByClick) {
            owner.controlLayout.animateReset(like);
        } else if (owner.listener != null) {
            RecommendCardViewItem cardItem = (RecommendCardViewItem) item;
            if (like) {
                owner.listener.onLike(cardItem.getRecommendInfo());
            } else {
                owner.listener.onSwipePass(cardItem.getRecommendInfo());
            }

        }
    }

    @Override
    public void onCardRevoked(boolean like, View item, boolean triggeredByClick) {
        if (triggeredByClick) {
            owner.controlLayout.animateReset(like);
        }
    }

    @Override
    public void onCardClicked(View item) {
        // The click is tracked even when no listener is set.
        EventTracker.onEvent(owner.getContext(), "EventID_Profile_From_Play_Click");
        if (owner.listener != null) {
            RecommendCardViewItem cardItem = (RecommendCardViewItem) item;
            owner.listener.onProfileClick(cardItem.getRecommendInfo(), cardItem);
        }
    }
}
