/*
 * Takes a page fragment through its exit animation: the start unregisters its presenter bus and
 * marks it animating, and the end clears the flag, recycles the page and sets its content layout
 * to GONE.
 */
package com.dorratec.main.page;

class PageExitAnimListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final BasePageFragment page;

    PageExitAnimListener(BasePageFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationStart(animator);
        // Unlike entry, the bus is unregistered before the flag is set.
        this.page.unregisterPresenterBus();
        this.page.animating = true;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationEnd(animator);
        this.page.animating = false;
        this.page.recyclePage();
        this.page.setContentLayoutVisibility(android.view.View.GONE);
    }
}
