package com.dorratec.recommend.cards;

class CardAnimEndListener extends com.b.a.c_2 {
  final RecommendCardView view;
  final boolean accepted;

  CardAnimEndListener(RecommendCardView view,boolean accepted){
    this.view=view;
    this.accepted=accepted;
  }

  @Override
  public void a(com.b.a.a_2 animation) {

    // The result is reported even if the swipe state changed meanwhile. The icon reset and state
    // clear run only while swipeState is still 3 (accepted) or 4 (not accepted).
    if (view.acceptCallback instanceof RecommendAcceptCallback) {
      ((RecommendAcceptCallback)view.acceptCallback).onAcceptResult(accepted);
    }

    view.cardAnimator = null;
    if (!(view.swipeState == (accepted? 3 : 4))){
      return;
    }

    view.resetIcon(!accepted, false);
    view.swipeState = 0;
  }
}
