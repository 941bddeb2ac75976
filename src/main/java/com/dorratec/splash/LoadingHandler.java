/*
 * Runs presenter work from the handler queue: LOAD_ACTION boots LifeCycleManager, and
 * LOADING_VIEW_CHANGE_ACTION passes the Boolean carried in the message, posted by
 * SplashPresenter.setLoading, to the view's loading indicator.
 */
package com.dorratec.splash;

import android.os.Message;

import com.lorlerex.common.MainHandler;
import com.dorratec.main.LifeCycleManager;

class LoadingHandler extends MainHandler {
    final SplashPresenter presenter;

    static final int LOAD_ACTION = 0;
    static final int LOADING_VIEW_CHANGE_ACTION = 1;

    LoadingHandler(SplashPresenter presenter, int id) {
        super(id);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LOAD_ACTION: {
                LifeCycleManager.getInstance().boot();
            } break;
            case LOADING_VIEW_CHANGE_ACTION: {
                presenter.view.setFacebookLoading((Boolean)msg.obj);
            } break;
        }
    }
}
