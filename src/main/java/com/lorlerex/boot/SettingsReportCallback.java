/*
 * Boot step that queues reports of the stored settings version and the channel id, triggers
 * sending them and finishes without error.
 */
package com.lorlerex.boot;

import com.lorlerex.report.ReportSender;
import com.lorlerex.settings.PublicSettings;

class SettingsReportCallback implements LoadStep {
    final BaseEngine engine;

    SettingsReportCallback(BaseEngine engine) {
        this.engine = engine;
    }

    @Override
    public void load(LoadFinishHandler handler) {
        int storedVersion = PublicSettings.getInstance().getStoredVersion();
        // A stored version of 9999 is not reported; any other value is sent as text.
        if(storedVersion != 9999) {
            ReportSender.reportValue(10009, String.valueOf(storedVersion));
        }

        ReportSender.reportValue(10004, String.valueOf(PublicSettings.channelId));
        ReportSender.triggerSend();
        handler.onFinish((String)null);
    }
}
