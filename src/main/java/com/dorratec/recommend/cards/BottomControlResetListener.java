package com.dorratec.recommend.cards;

class BottomControlResetListener extends com.b.a.c_2 {
  final RecommendBottomControlLayout owner;
  BottomControlResetListener(RecommendBottomControlLayout owner){
    this.owner=owner;
  }

  /**
   * Clears animating without calling the superclass a(), unlike the start listener.
   */
  @Override
  public void a(com.b.a.a_2 animation) {
    owner.animating = false;
  }
}
