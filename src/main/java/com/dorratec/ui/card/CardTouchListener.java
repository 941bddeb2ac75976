/*
 * Turns touches on a card into either a drag of the stack's top card or a click, keeping all
 * gesture state (down point, last point, held card) in fields of the shared CardStackView rather
 * than in this listener. A drag claims the card through setTopCard, moves it by each screen-space
 * delta, relayouts the stack and reports the drag offsets. Up or cancel then either hands the held
 * card to releaseTopCard or, for an up on an unclaimed card, calls onClick.
 */
package com.dorratec.ui.card;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the top card with the finger once it has moved past the touch slop; on release the stack
 * decides between swiping it away and putting it back. A tap without a drag counts as a click.
 */
class CardTouchListener implements View.OnTouchListener {
    final CardStackView stackView;

    CardTouchListener(CardStackView stackView) {
        this.stackView = stackView;
    }

    @Override
    public boolean onTouch(View card, MotionEvent event) {
        CardStackView stack = this.stackView;
        // Raw screen coordinates keep the deltas independent of the card's own translation, which
        // changes while it is dragged.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stack.downX = stack.lastX = x;
                stack.downY = stack.lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only claims a card when none is held, dragging is enabled and no animation runs;
                // with a slop of 8 px, a move 10 px from the down point starts the drag, 6 px does
                // not.
                if (stack.topCard == null && stack.enableDragCard && !stack.animating
                        && (Math.abs(x - stack.downX) > stack.getTouchSlop() || Math.abs(y - stack.downY) > stack.getTouchSlop())) {
                    stack.setTopCard(card);
                }
                if (stack.topCard == card) {
                    card.setTranslationX(card.getTranslationX() + (x - stack.lastX));
                    card.setTranslationY(card.getTranslationY() + (y - stack.lastY));
                    stack.updateCardLayout();
                    if (stack.cardStackListener != null) {
                        stack.cardStackListener.onCardDragged(stack.dragOffsetX, stack.dragOffsetY, card);
                    }
                }
                // Updated even before a drag starts, so the first drag step moves the card only by
                // the distance since the previous move.
                stack.lastX = x;
                stack.lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stack.topCard == card) {
                    stack.releaseTopCard(false);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !stack.animating) {
                    stack.onClick(card);
                }
                return true;
            default:
                return false;
        }
    }
}
