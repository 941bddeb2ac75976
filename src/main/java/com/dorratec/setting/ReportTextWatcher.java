/*
 * A TextWatcher that acts only after each change, handing the full new text to
 * DeleteAccountReportView.updateSendState.
 */
package com.dorratec.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks whether the delete-account report can be sent each time its text changes.
 */
class ReportTextWatcher implements TextWatcher {
    final DeleteAccountReportView view;

    ReportTextWatcher(DeleteAccountReportView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called for every edit, deletions included, so the send state always matches the current
        // text.
        view.updateSendState(s.toString());
    }
}
