/*
 * Calls the owner's onTertiaryAction when an attached animation starts, reading owner.listener at
 * that moment so whichever listener is set then receives it.
 */
package com.dorratec.recommend.cards;

class BottomControlTertiaryListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

  final RecommendBottomControlLayout owner;
  BottomControlTertiaryListener(RecommendBottomControlLayout owner){
    this.owner=owner;
  }

  @Override
  public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    // Forwards onAnimationStart() to onTertiaryAction; nothing happens without a listener.
    if (owner.listener != null) {
      owner.listener.onTertiaryAction();
    }
  }
}
