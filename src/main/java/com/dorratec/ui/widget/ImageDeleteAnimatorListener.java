/*
 * Completes removing an image from MultipleImageView when its delete animation ends: the slot's
 * file is deleted from disk if it exists, the slot path is cleared, the preview view is removed
 * and later slots are shifted to close the gap.
 */
package com.dorratec.ui.widget;

import com.lorlerex.common.FileUtils;

import java.io.File;

class ImageDeleteAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final MultipleImageView owner;
    final int position;

    ImageDeleteAnimatorListener(MultipleImageView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        if(FileUtils.fileExists(owner.slots.get(position).path)){
            File file = new File(owner.slots.get(position).path);
            file.delete();
        }
        // The path is cleared even when no file existed, so the slot counts as empty either way.
        owner.slots.get(position).path = null;
        owner.removeView(owner.dragPreview);
        owner.shiftSlotsAfter(position);
    }
}
