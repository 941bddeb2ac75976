package com.dorratec.recommend.cards;

class BottomControlSecondaryListener extends com.b.a.c_2 {
  final RecommendBottomControlLayout owner;
  BottomControlSecondaryListener(RecommendBottomControlLayout owner){
    this.owner=owner;
  }

  @Override
  public void b(com.b.a.a_2 animation) {
    // Forwards b() to onSecondaryAction; nothing happens without a listener.
    if (owner.listener != null) {
      owner.listener.onSecondaryAction();
    }
  }
}
