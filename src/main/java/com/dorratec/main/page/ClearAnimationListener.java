package com.dorratec.main.page;

class ClearAnimationListener extends com.b.a.c_2 {
    final BottomDialogActivity activity;

    ClearAnimationListener(BottomDialogActivity bottomDialogActivity) {
        this.activity = bottomDialogActivity;
    }

    /**
     * On end, drops any animation still attached to the mask and bottom views; this override does
     * not call super.
     */
    @Override
    public void a(com.b.a.a_2 animator) {
        ((BottomDialogActivity) this.activity).maskView.clearAnimation();
        ((BottomDialogActivity) this.activity).bottomView.clearAnimation();
    }

    @Override
    public void b(com.b.a.a_2 animator) {
        super.b(animator);
    }
}
