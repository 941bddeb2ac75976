package com.dorratec.main.page;

class PageExitAnimListener extends com.b.a.c_2 {
    final BasePageFragment page;

    PageExitAnimListener(BasePageFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void b(com.b.a.a_2 animator) {
        super.b(animator);
        // Unlike entry, onExitStart runs before the flag is set, so it still sees the earlier
        // animating value.
        this.page.onExitStart();
        this.page.animating = true;
    }

    @Override
    public void a(com.b.a.a_2 animator) {
        super.a(animator);
        this.page.animating = false;
        this.page.onExitEnd();
        BasePageFragment.access$2500(page, 8);
    }
}
