/*
 * Completion handler for module loading. It logs the outcome, enables the alarm only on success,
 * records BOOT_SUCCESS or BOOT_FAILED and then notifies the boot callback.
 */
package com.lorlerex.boot;

import com.lorlerex.common.Logger2;
import com.lorlerex.network.AlarmReceiver;

class ModuleLoadListener implements LoadCallback {
    final BaseEngine engine;
    final BootCallback callback;

    ModuleLoadListener(BaseEngine engine, BootCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onLoadComplete(boolean success) {
        StringBuilder builder = (new StringBuilder()).append("loadModules ");
        String result;
        if(success) {
            result = "success";
        } else {
            result = "fail";
        }

        Logger2.log("BaseEngine", builder.append(result).toString(), "bootUIMode");
        if(success) {
            AlarmReceiver.setAlarmEnabled(true);
        }

        StageTracker tracker = this.engine.state;
        BootStage stage;
        if(success) {
            stage = BootStage.BOOT_SUCCESS;
        } else {
            stage = BootStage.BOOT_FAILED;
        }

        // The stage is set before onBootFinished, so the callback already sees the new stage
        // through the engine's tracker.
        tracker.setStage(stage);
        this.callback.onBootFinished(success);
    }
}
