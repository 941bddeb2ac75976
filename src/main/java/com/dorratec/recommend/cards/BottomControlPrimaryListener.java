package com.dorratec.recommend.cards;

class BottomControlPrimaryListener extends com.b.a.c_2 {

  final RecommendBottomControlLayout owner;
  BottomControlPrimaryListener(RecommendBottomControlLayout owner){
    this.owner=owner;
  }

  @Override
  public void b(com.b.a.a_2 animation) {
    // Forwards b() to onPrimaryAction; nothing happens without a listener.
    if (owner.listener != null) {
      owner.listener.onPrimaryAction();
    }
  }
}
