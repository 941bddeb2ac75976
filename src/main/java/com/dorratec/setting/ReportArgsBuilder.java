/*
 * Page parameters that add the report type under "bundle_type", the key
 * DeleteAccountReportActivity reads in initContent.
 */
package com.dorratec.setting;

import android.os.Bundle;

import com.dorratec.main.PageParams;

public final class ReportArgsBuilder extends PageParams {
    private int type = 0;

    public ReportArgsBuilder setReportType(int i) {
        this.type = i;
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putInt("bundle_type", this.type);
        return bundle;
    }
}
