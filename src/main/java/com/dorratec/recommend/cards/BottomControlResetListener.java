package com.dorratec.recommend.cards;

class BottomControlResetListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
  final RecommendBottomControlLayout owner;
  BottomControlResetListener(RecommendBottomControlLayout owner){
    this.owner=owner;
  }

  /**
   * Clears animating without calling the superclass onAnimationEnd(), unlike the start listener.
   */
  @Override
  public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    owner.animating = false;
  }
}
