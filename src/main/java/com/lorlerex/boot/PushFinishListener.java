/*
 * Completion handler for the push boot run. Success sets PUSH_FINISH and, when a push manager
 * exists, notifies it with state 0; failure resets the stage to NOT_RUNNING. In both cases the
 * boot callback is called last.
 */
package com.lorlerex.boot;

class PushFinishListener implements LoadCallback {
    final BaseEngine engine;
    final BootCallback callback;

    PushFinishListener(BaseEngine engine, BootCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onLoadComplete(boolean success) {
        StageTracker tracker = this.engine.state;
        BootStage stage;
        if(success) {
            stage = BootStage.PUSH_FINISH;
        } else {
            stage = BootStage.NOT_RUNNING;
        }

        tracker.setStage(stage);
        if(success && BaseEngine.getPushManager() != null) {
            BaseEngine.getPushManager().notifyState(0, null);
        }

        this.callback.onBootFinished(success);
    }
}
