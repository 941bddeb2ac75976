/*
 * Finishes a slot-restoring animation in MultipleImageView. The slots moved during the animation
 * are written back into the slot map; a position of Integer.MAX_VALUE means no new selection and,
 * like a completed drop, forces transforms and badges to be reset.
 */
package com.dorratec.ui.widget;

class ImageRestoreAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final MultipleImageView owner;
    final int position;

    ImageRestoreAnimatorListener(MultipleImageView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        int n = owner.movingSlots.size();
        // Each key from movingSlots overwrites the same key in slots.
        for (int i = 0; i < n; ++i) {
            owner.slots.put(owner.movingSlots.keyAt(i), owner.movingSlots.valueAt(i));
        }
        if (position == Integer.MAX_VALUE || owner.dropped) {
            owner.resetSlotTransforms();
            owner.updateBadges();
        }
        if (position != Integer.MAX_VALUE) {
            owner.selectedIndex = position;
        }
        if (owner.animating)
            owner.animating = false;
    }
}
