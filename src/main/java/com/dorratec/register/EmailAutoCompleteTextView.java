/*
 * An AutoCompleteTextView that offers complete email addresses: on every text change it builds one
 * suggestion per suffix in the emailSuffix array, joining the text before the first "@" with "@"
 * and that suffix. The adapter is replaced only when the list changes.
 */
package com.dorratec.register;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.spa.dorratec.R;

/**
 * 电子邮件用的
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setupListener();
    }

    private void setupListener() {
        // A threshold of 1 lets the dropdown open after one typed character.
        this.setThreshold(1);
        this.addTextChangedListener(new EmailTextWatcher(this));
    }

    /**
     * 自动适配
     */
    final void updateSuggestions() {
        this.setDropDownBackgroundResource(R.color.email_autocomplete_dropdown_item_bkg);
        String input = this.getText().toString();
        if (TextUtils.isEmpty(input)) {
            suggestions = null;
            this.setAdapter(null);
            return;
        }

        int index = input.indexOf("@");
        // Without an "@" the adapter holds an empty list, so the dropdown has nothing to offer.
        if (index < 0) {
            suggestions = null;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(),
                    R.layout.email_autocomplete_dropdown_item,
                    new String[0]);
            this.setAdapter(adapter);
            return;
        }

        // Only text before the first "@" is kept: for "ann@gm" the head is "ann" and every
        // suggestion is "ann@" plus a suffix; the adapter's filter then narrows them against the
        // typed text.
        String emailHead = input.substring(0, index);
        String[] emailSuffix = getResources().getStringArray(R.array.emailSuffix);
        String[] newSuggestions = new String[emailSuffix.length];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < emailSuffix.length; i++) {
            // Clears the builder so each entry starts empty.
            sb.replace(0, sb.length(), "");
            newSuggestions[i] =
                    sb.append(emailHead)
                            .append("@")
                            .append(emailSuffix[i])
                            .toString();
        }

        // Compares the old and new lists element by element; typing "ann@g" and then "ann@gm"
        // yields the same list, so the adapter is kept.
        boolean needUpdate = true;
        if (suggestions != null && newSuggestions != null) {
            if (suggestions.length == newSuggestions.length) {
                needUpdate = false;
                for (int i = 0, size = suggestions.length; i < size; i++) {
                    if (!suggestions[i].equals(newSuggestions[i])) {
                        needUpdate = true;
                        break;
                    }
                }
            }
        } else if (suggestions == null && newSuggestions == null) {
            needUpdate = false;
        }
        if (needUpdate) {
            suggestions = newSuggestions;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(),
                    R.layout.email_autocomplete_dropdown_item,
                    suggestions);
            this.setAdapter(adapter);
        }
    }

    private String[] suggestions = null;
}
