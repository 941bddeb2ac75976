/*
 * A vertical email entry row with a clear/status icon and a reset button that is enabled only once
 * the text looks like an email. Text changes go through EmailTextWatcher2 to validateEmail, which
 * sets state, and updateResetButton turns state into the button's look. A click on the enabled
 * button hands this view to ResultCallback.onResult, where the caller can read getEmail and move
 * to the loading state.
 */
package com.dorratec.register;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.spa.dorratec.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailInputView extends LinearLayout implements View.OnClickListener{
    private ResultCallback listener = null;
    ImageView clearButton;
    private View resetButton;
    private ProgressBar loadingIcon;
    private EmailAutoCompleteTextView emailInput;

    /**
     * 0 means invalid or not yet checked, 1 means a valid address with the button active, and 2
     * means a request is running and the spinner shows.
     */
    int state = 0;

    public EmailInputView(Context context, ResultCallback listener) {
        super(context);
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.reset_pwd_layout, this);
        setOrientation(LinearLayout.VERTICAL);

        clearButton = (ImageView)findViewById(R.id.reset_pwd_email_delete);
        clearButton.setOnClickListener(this);

        resetButton = findViewById(R.id.reset_pwd_email_reset_button);

        loadingIcon = (ProgressBar)findViewById(R.id.reset_pwd_email_reset_button_loading_icon);
        emailInput = (EmailAutoCompleteTextView)findViewById(R.id.reset_pwd_email_edit);
        emailInput.setSingleLine();

        emailInput.addTextChangedListener(new EmailTextWatcher2(this));
        emailInput.setTypeface(UiUtils.getGloberBoldTypeface());

        state = 0;
        updateResetButton();
    }

    public void validateEmail() {
        // Empty text does nothing here, so clearing the field keeps the previous state and button
        // look.
        if (!TextUtils.isEmpty(emailInput.getText())) {
            Pattern p = Pattern.compile("^[a-zA-Z0-9_\\-]+(\\.[a-zA-Z0-9_\\-]+)*\\.?@([a-zA-Z0-9_\\-]+\\.)+[a-zA-Z0-9]{2,}$");
            Matcher m = p.matcher(emailInput.getText().toString());
            if (!m.matches()) {
                clearButton.setImageDrawable(ResourceHelper.getDrawable(R.drawable.sign_wrong));
                state = 0;
            } else {
                clearButton.setImageDrawable(ResourceHelper.getDrawable(R.drawable.sign_right));
                state = 1;
            }

            updateResetButton();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_pwd_email_reset_button:
                if(listener != null) {
                    listener.onResult(this);
                }
                break;
            case R.id.reset_pwd_email_delete:
                emailInput.setText("");
                break;
        }
    }

    /**
     * Only reflects state on screen; setResetState does not call it, so callers change state and
     * then call this.
     */
    public void updateResetButton() {
        switch (state) {
            case 0:
                loadingIcon.setVisibility(View.INVISIBLE);
                resetButton.setClickable(false);
                resetButton.setAlpha(0.4f);
                break;
            case 1:
                loadingIcon.setVisibility(View.INVISIBLE);
                resetButton.setOnClickListener(this);
                resetButton.setAlpha(1.0f);
                break;
            case 2:
                loadingIcon.setVisibility(View.VISIBLE);
                resetButton.setClickable(false);
                resetButton.setAlpha(1.0f);
                break;
        }
    }

    public String getEmail() {
        return emailInput.getText().toString();
    }

    public void setResetState(int state) {
        this.state = state;
    }
}
