/*
 * Adapter that SplashPresenter registers with LifeCycleManager; it forwards each life state to the
 * presenter's onStateChanged.
 */
package com.dorratec.splash;

import com.dorratec.main.LifeState;
import com.dorratec.main.StateListener;

class StateChangeListener implements StateListener {
    final SplashPresenter presenter;

    StateChangeListener(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStateChanged(LifeState state) {
        presenter.onStateChanged(state);
    }
}
