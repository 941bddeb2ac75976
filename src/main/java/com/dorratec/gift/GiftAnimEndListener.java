package com.dorratec.gift;

class GiftAnimEndListener extends com.b.a.c_2 {
    final GiftAnimView view;
    GiftAnimEndListener(GiftAnimView view) {
        this.view = view;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        // Reports result 6 with no data; skipped when no result listener is set.
        if (view.resultListener != null) {
            view.resultListener.onResult(6, null);
        }
    }
}
