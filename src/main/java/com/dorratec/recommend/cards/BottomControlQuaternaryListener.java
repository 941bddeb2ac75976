package com.dorratec.recommend.cards;

class BottomControlQuaternaryListener extends com.b.a.c_2 {
    final RecommendBottomControlLayout owner;
    BottomControlQuaternaryListener(RecommendBottomControlLayout owner){
        this.owner=owner;
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        // Forwards b() to onQuaternaryAction; nothing happens when no listener is set.
        if (owner.listener != null) {
            owner.listener.onQuaternaryAction();
        }
    }
}
