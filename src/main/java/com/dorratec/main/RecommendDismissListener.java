/*
 * Clears MainPresenter.recommendDialog when the envelope closes, which lets PresenterHandler show
 * the next dropped envelope.
 */
package com.dorratec.main;

import android.content.DialogInterface;

/**
 * Recommend dismiss监听器
 *
 */
class RecommendDismissListener implements DialogInterface.OnDismissListener {
    final MainPresenter owner;

    RecommendDismissListener(final MainPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.recommendDialog = null;
    }
}
