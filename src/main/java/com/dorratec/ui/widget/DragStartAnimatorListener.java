/*
 * Finishes the lift animation that starts a drag in MultipleImageView. When the animation ends,
 * the temporary preview is returned to scale 1 and no translation, removed and cleared, and a
 * platform drag of the real image starts with a cell-sized shadow of its current drawable.
 */
package com.dorratec.ui.widget;

import com.lorlerex.ui.badge.BadgeImageView;

class DragStartAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final MultipleImageView owner;
    final BadgeImageView imageView;

    DragStartAnimatorListener(MultipleImageView owner, BadgeImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        owner.animating = false;
        owner.dragPreview.setScaleX(1.0f);
        owner.dragPreview.setScaleY(1.0f);
        owner.dragPreview.setTranslationX(0);
        owner.dragPreview.setTranslationY(0);
        owner.removeView(owner.dragPreview);
        owner.dragPreview = null;
        // startDrag returns false when no drag could start; only in that case are the badges
        // updated here.
        if (!imageView.startDrag(null, new ImageDragShadowBuilder(imageView,
                owner.cellSize, owner.cellSize, imageView.getImageView().getTopLevelDrawable().getCurrent()), null, 0)) {
            owner.updateBadges();
        }
    }

}
