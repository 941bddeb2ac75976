package com.dorratec.recommend.cards;

class BottomControlTertiaryListener extends com.b.a.c_2 {

  final RecommendBottomControlLayout owner;
  BottomControlTertiaryListener(RecommendBottomControlLayout owner){
    this.owner=owner;
  }

  @Override
  public void b(com.b.a.a_2 animation) {
    // Forwards b() to onTertiaryAction; nothing happens without a listener.
    if (owner.listener != null) {
      owner.listener.onTertiaryAction();
    }
  }
}
