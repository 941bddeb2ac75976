/*
 * Maps the four bottom control buttons onto the playing view. Each action is ignored unless the
 * card stack is shown, logs an analytics event, and then either forwards to the owner's listener
 * or swipes the top card away.
 */
package com.dorratec.recommend.cards;

import com.analytics.event.EventTracker;

class PlayingBottomControlListener implements BottomControlCallback {

    final RecommendPlayingView owner;

    PlayingBottomControlListener(RecommendPlayingView v) {
        owner = v;
    }

    @Override
    public void onQuaternaryAction() {
        if (owner.cardStack.isShown()) {
            EventTracker.onEvent(owner.getContext(), "EventID_Rose_Click");
            if (owner.listener != null) {
                // Passes the top card's data, which is null when the stack has no top card.
                owner.listener.onRose(owner.getTopCardData());
            }
        }
    }

    @Override
    public void onTertiaryAction() {
        if (owner.cardStack.isShown()) {
            // The listener can veto a like by returning true, and then nothing is tracked or
            // removed; with no listener the top card is always removed as liked.
            if (owner.listener == null
                    || !owner.listener.interceptLike(owner.getTopCardData())) {
                EventTracker.onEvent(owner.getContext(), "EventID_Play_Like_Click");
                owner.cardStack.removeTopCard(true);
            }
        }
    }

    @Override
    public void onSecondaryAction() {
        if (owner.cardStack.isShown()) {
            if (owner.listener == null
                    || !owner.listener.interceptPass(owner.getTopCardData())) {
                EventTracker.onEvent(owner.getContext(), "EventID_Play_Pass_Click");
                owner.cardStack.removeTopCard(false);
            }
        }
    }

    @Override
    public void onPrimaryAction() {
        if (owner.cardStack.isShown()) {
            // Undo only tracks the tap and calls the listener; the card stack itself is not
            // changed here.
            EventTracker.onEvent(owner.getContext(), "EventID_Play_Undo_Click");
            if (owner.listener != null) {
                owner.listener.onUndo();
            }
        }
    }
}
