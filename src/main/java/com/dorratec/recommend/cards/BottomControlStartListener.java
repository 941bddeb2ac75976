package com.dorratec.recommend.cards;

class BottomControlStartListener extends com.b.a.c_2 {
  final RecommendBottomControlLayout owner;
  BottomControlStartListener(RecommendBottomControlLayout owner){
    this.owner=owner;
  }

  @Override
  public void a(com.b.a.a_2 animation) {
    super.a(animation);
    // Unlike the reset listener, this calls the superclass a() before clearing animating.
    owner.animating = false;
  }
}
