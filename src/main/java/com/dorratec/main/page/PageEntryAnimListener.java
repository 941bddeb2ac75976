package com.dorratec.main.page;

/**
 * Forwards entry animation start and end to the page and keeps its animating flag in step.
 */
class PageEntryAnimListener extends com.b.a.c_2 {
    final BasePageFragment page;

    PageEntryAnimListener(BasePageFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void b(com.b.a.a_2 animator) {
        super.b(animator);
        // The flag is set before onEnterStart, so the page already reads as animating inside that
        // callback.
        this.page.animating = true;
        this.page.onEnterStart();
    }

    @Override
    public void a(com.b.a.a_2 animator) {
        super.a(animator);
        this.page.animating = false;
        this.page.onEnterEnd();
    }
}
