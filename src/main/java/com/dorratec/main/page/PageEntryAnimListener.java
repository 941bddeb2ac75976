package com.dorratec.main.page;

/**
 * Forwards entry animation start and end to the page and keeps its animating flag in step.
 */
class PageEntryAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final BasePageFragment page;

    PageEntryAnimListener(BasePageFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationStart(animator);
        // The flag is set before the page loads, so the page already reads as animating then.
        this.page.animating = true;
        this.page.notifyPageLoad();
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationEnd(animator);
        this.page.animating = false;
        this.page.ensureBusRegistered();
    }
}
