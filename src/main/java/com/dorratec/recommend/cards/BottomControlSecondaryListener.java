/*
 * Calls the owner's onSecondaryAction when an attached animation starts, reading owner.listener at
 * that moment so whichever listener is set then receives it.
 */
package com.dorratec.recommend.cards;

class BottomControlSecondaryListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
  final RecommendBottomControlLayout owner;
  BottomControlSecondaryListener(RecommendBottomControlLayout owner){
    this.owner=owner;
  }

  @Override
  public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    // Forwards onAnimationStart() to onSecondaryAction; nothing happens without a listener.
    if (owner.listener != null) {
      owner.listener.onSecondaryAction();
    }
  }
}
