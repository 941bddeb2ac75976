/*
 * Finishes a card swipe animation: reports the accept result to a RecommendAcceptCallback listener
 * and clears the view's animator reference.
 */
package com.dorratec.recommend.cards;

class CardAnimEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
  final RecommendCardView view;
  final boolean accepted;

  CardAnimEndListener(RecommendCardView view,boolean accepted){
    this.view=view;
    this.accepted=accepted;
  }

  @Override
  public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {

    if (view.cardStackListener instanceof RecommendAcceptCallback) {
      ((RecommendAcceptCallback)view.cardStackListener).onAcceptResult(accepted);
    }

    view.cardAnimator = null;
    // Icon and swipe state are reset only if the state is still 3 for an accept or 4 for a reject.
    if (!(view.swipeState == (accepted? 3 : 4))){
      return;
    }

    view.resetIcon(!accepted, false);
    view.swipeState = 0;
  }
}
