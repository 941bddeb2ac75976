/*
 * A TextWatcher acting only after each change, passing the whole new text to
 * ReportView.updateSubmitState.
 */
package com.dorratec.profile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks whether a report can be sent each time its details text changes.
 */
class ReportDetailsWatcher implements TextWatcher {
    final ReportView view;

    ReportDetailsWatcher(ReportView view) {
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
        // Only the final text matters, so the two earlier callbacks stay empty.
        view.updateSubmitState(s.toString());
    }
}
