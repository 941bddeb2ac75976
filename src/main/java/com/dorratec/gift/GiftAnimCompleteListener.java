package com.dorratec.gift;

class GiftAnimCompleteListener extends com.b.a.c_2 {
    final GiftAnimView view;
    GiftAnimCompleteListener(GiftAnimView view) {
        this.view = view;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        // Same report as GiftAnimEndListener: result 6 with no data, only if a listener is set.
        if (view.resultListener != null) {
            view.resultListener.onResult(6, null);
        }
    }
}
