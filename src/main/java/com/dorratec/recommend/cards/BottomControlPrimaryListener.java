/*
 * Calls the owner's onPrimaryAction when an attached animation starts, reading owner.listener at
 * that moment so whichever listener is set then receives it.
 */
package com.dorratec.recommend.cards;

class BottomControlPrimaryListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

  final RecommendBottomControlLayout owner;
  BottomControlPrimaryListener(RecommendBottomControlLayout owner){
    this.owner=owner;
  }

  @Override
  public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    // Forwards onAnimationStart() to onPrimaryAction; nothing happens without a listener.
    if (owner.listener != null) {
      owner.listener.onPrimaryAction();
    }
  }
}
