/*
 * Keeps EmailInputView's clear icon in step with the text and revalidates the address after every
 * edit.
 */
package com.dorratec.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class EmailTextWatcher2 implements TextWatcher {
    final EmailInputView owner;
    EmailTextWatcher2(EmailInputView inputView) {
        owner = inputView;
    }

    @Override
    public void onTextChanged(CharSequence ss, int start, int before, int count) {}
    @Override
    public void beforeTextChanged(CharSequence ss, int start, int count, int after) {}
    @Override
    public void afterTextChanged(Editable ss) {
        // Empty text hides the icon; otherwise the delete icon is set, and validateEmail then
        // replaces it with the right or wrong sign unless state is 2.
        if (TextUtils.isEmpty(ss)) {
            owner.clearButton.setVisibility(View.GONE);
        } else {
            owner.clearButton.setVisibility(View.VISIBLE);
            owner.clearButton.setImageDrawable(ResourceHelper.getDrawable(R.drawable.sign_delete));
        }

        // State 2 is the loading state, so validation is skipped to keep the spinner and disabled
        // button.
        if(owner.state != 2) {
            owner.validateEmail();
        }
    }
}
