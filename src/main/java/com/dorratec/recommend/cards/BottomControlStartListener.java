package com.dorratec.recommend.cards;

class BottomControlStartListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
  final RecommendBottomControlLayout owner;
  BottomControlStartListener(RecommendBottomControlLayout owner){
    this.owner=owner;
  }

  @Override
  public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    super.onAnimationEnd(animation);
    // Unlike the reset listener, this calls the superclass onAnimationEnd() before clearing animating.
    owner.animating = false;
  }
}
