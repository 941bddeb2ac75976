package com.dorratec.recommend.cards;

class BottomControlQuaternaryListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final RecommendBottomControlLayout owner;
    BottomControlQuaternaryListener(RecommendBottomControlLayout owner){
        this.owner=owner;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        // Forwards onAnimationStart() to onQuaternaryAction; nothing happens when no listener is set.
        if (owner.listener != null) {
            owner.listener.onQuaternaryAction();
        }
    }
}
