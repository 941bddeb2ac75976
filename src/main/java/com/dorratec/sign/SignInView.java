/*
 * Builds the email and password form used for both sign-in and sign-up, choosing texts, links and
 * the password length rule from signUp. A well-formed email triggers a server account check that
 * sets accountType, and updateSignButtonState enables the button only when that result and the
 * password length suit the mode. A tap then runs login, which hands the credentials to
 * LifeCycleManager and shows the loading spinner until setLoading(false) is called. The dialogs
 * hand follow-up steps to the SignFormListener through posted runnables that reach this view via
 * their listener's view field.
 */
package com.dorratec.sign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.PageRequestManager;
import com.dorratec.main.PublicSettings;
import com.dorratec.main.window.PageId;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.profile.Profile;
import com.dorratec.register.EmailAutoCompleteTextView;
import com.dorratec.ui.dialog.MultiButtonDialog;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.UiUtils;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.ui.SpaTextView;
import com.analytics.event.EventTracker;
import com.spa.dorratec.R;

import java.util.regex.Pattern;

public class SignInView extends LinearLayout implements View.OnClickListener {
    // Email check state: 1 while checking, 2 when the email already has an account, 3 when it is new
    int accountType = 0;
    /**
     * Serves both as the clear-email button and as the invalid-email marker, and is hidden while
     * the check spinner shows.
     */
    ImageView emailDeleteIcon;
    /**
     * Spinner shown in place of the delete icon while an email check is pending.
     */
    ProgressBar emailEdit_checkIcon;
    EditText passwordEdit;

    /**
     * Tracks whether the eye icon has switched the password to plain text.
     */
    private boolean passwordVisible = false;
    private ImageView passwordEyeIcon;
    /**
     * Its visibility is the loading state itself: isLoading reads it, and there is no separate
     * flag.
     */
    private ProgressBar loginLoadingIcon;
    EmailAutoCompleteTextView emailEdit = null;
    View loginButton;

    /**
     * Receives the sign-in and Facebook switches from the dialog runnables, which check it for
     * null before use.
     */
    SignFormListener listener = null;

    boolean signUp;
    /**
     * Starts at PageId.orDefault(null) and is replaced by the constructor; it keys the email-check
     * request in PageRequestManager.
     */
    private PageId pageId = PageId.orDefault(null);

    /**
     * Assigns pageId, listener and signUp before initViews, because initViews branches on signUp
     * and hands this view to every listener it creates.
     */
    public SignInView(Context context, PageId pageId, boolean signUp, SignFormListener listener) {
        super(context);
        this.pageId = pageId;
        this.listener = listener;
        this.signUp = signUp;
        this.initViews();
    }

    /**
     * Inflates signin_layout into this layout and wires the listeners. The login button starts
     * dimmed to alpha 0.4 with no click listener until updateSignButtonState or setLoading
     * attaches one.
     */
    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.signin_layout, this);
        this.setOrientation(VERTICAL);
        SpaTextView title_explain = (SpaTextView) this.findViewById(R.id.login_title_explain);
        this.passwordEyeIcon = (ImageView) this.findViewById(R.id.password_eye);
        this.passwordEyeIcon.setOnClickListener(this);
        this.emailDeleteIcon = (ImageView) this.findViewById(R.id.email_delete);
        this.emailDeleteIcon.setOnClickListener(this);
        this.emailEdit_checkIcon = (ProgressBar) this.findViewById(R.id.email_check);
        this.loginButton = this.findViewById(R.id.login_button_sign);
        this.loginLoadingIcon = (ProgressBar) this.findViewById(R.id.login_view_login_layout_loading_icon);
        this.loginButton.setOnClickListener(null);
        this.loginButton.setClickable(true);
        this.loginButton.setAlpha(0.4F);
        this.emailEdit = (EmailAutoCompleteTextView) this.findViewById(R.id.email_edit);
        this.emailEdit.setSingleLine();
        // EnterKeyListener2 sends focus to the password field when Enter is pressed in the email
        // field.
        this.emailEdit.setOnEditorActionListener(new EnterKeyListener2(this));
        this.emailEdit.addTextChangedListener(new DeleteIconTextWatcher(this));
        this.emailEdit.setTypeface(UiUtils.getGloberBoldTypeface());
        this.emailEdit.setOnFocusChangeListener(new FocusLostListener(this));
        this.passwordEdit = (EditText) this.findViewById(R.id.passward_edit);
        this.passwordEdit.setOnEditorActionListener(new EnterKeyListener(this));
        this.passwordEdit.setTypeface(UiUtils.getGloberBoldTypeface());
        this.passwordEdit.addTextChangedListener(new ValidationTextWatcher(this));
        SpaTextView sign_text = (SpaTextView) this.findViewById(R.id.sign_text);
        SpaTextView sign_reset_password = (SpaTextView) this.findViewById(R.id.sign_reset_password);
        SpaTextView sign_bottom_text = (SpaTextView) this.findViewById(R.id.sign_bottom_text);
        // Highlight color 0 is transparent, so tapping a clickable span leaves no colored
        // background.
        sign_bottom_text.setHighlightColor(0);
        SpaTextView sign_terms_of_service = (SpaTextView) this.findViewById(R.id.sign_terms_of_service);
        // Sign-up mode hides reset password and shows the terms text with two clickable spans, one
        // for terms and one for privacy; sign-in mode shows the reset-password link instead.
        if(this.signUp) {
            sign_reset_password.setVisibility(View.GONE);
            title_explain.setText(ResourceHelper.getText(R.string.splash_login_sign_up_title_explain));
            sign_text.setText(ResourceHelper.getText(R.string.splash_login_sign_up_button));
            this.passwordEdit.setHint(R.string.sign_up_passward);
            sign_bottom_text.setVisibility(View.INVISIBLE);
            sign_terms_of_service.setVisibility(View.VISIBLE);
            String bottomText = ResourceHelper.getString(R.string.splash_bottom_text);
            String termsText = ResourceHelper.getString(R.string.splash_bottom_text_high_light_terms);
            String privacyText = ResourceHelper.getString(R.string.splash_bottom_text_high_light_privacy);
            sign_terms_of_service.setHighlightColor(0);
            UiUtils.setTwoClickableTexts(sign_terms_of_service, bottomText, termsText, privacyText, ResourceHelper.getColor(R.color.white), new TermsButtonListener(this),new PrivacyButtonListener(this));
        } else {
            sign_terms_of_service.setVisibility(View.GONE);
            sign_reset_password.setVisibility(View.VISIBLE);
            sign_reset_password.setTypeface(UiUtils.getGloberBoldTypeface());
            sign_reset_password.setOnClickListener(new ResetButtonListener(this));
            title_explain.setText(ResourceHelper.getText(R.string.splash_login_sign_in_title_explain));
            sign_text.setText(ResourceHelper.getText(R.string.splash_login_sign_in_button));
            this.passwordEdit.setHint(R.string.sign_in_passward);
        }
    }

    /**
     * Attaching this view as the click listener is what makes the button act; alpha 1.0 versus 0.4
     * only shows the state.
     */
    private void setSignButtonCanClick(boolean can) {
        if(can) {
            this.loginButton.setOnClickListener(this);
            this.loginButton.setAlpha(1.0F);
        } else {
            this.loginButton.setOnClickListener(null);
            this.loginButton.setAlpha(0.4F);
        }

    }

    /**
     * Length bounds are 8 to 16 characters in sign-up mode and 6 to 16 in sign-in. A 7-character
     * password passes sign-in but fails sign-up, and a 17-character one fails both.
     */
    private boolean isPasswordLengthValid() {
        return this.passwordEdit.getText().length() >= (this.signUp ? 8 : 6) && this.passwordEdit.getText().length() <= 16;
    }

    /**
     * Enables the button only when the password length fits and the email check result matches the
     * mode: a new email (3) for sign-up, an existing account (2) for sign-in. States 0 and 1 keep
     * it disabled.
     */
    public void updateSignButtonState() {
        if(this.isPasswordLengthValid() && ((this.signUp && this.accountType == 3) || (!this.signUp && this.accountType == 2))) {
            this.setSignButtonCanClick(true);
        } else {
            this.setSignButtonCanClick(false);
        }

    }

    /**
     * Does nothing for an empty email. A malformed email puts the wrong-mark drawable on the
     * delete icon; a well-formed one starts the server check.
     */
    final void checkEmailAndRegister() {
        if(!TextUtils.isEmpty(this.emailEdit.getText())) {
            boolean matches = Pattern.compile("^[a-zA-Z0-9_\\-]+(\\.[a-zA-Z0-9_\\-]+)*\\.?@([a-zA-Z0-9_\\-]+\\.)+[a-zA-Z0-9]{2,}$").matcher(this.emailEdit.getText().toString()).matches();
            if(!matches) {
                this.emailDeleteIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.sign_wrong));
            } else {
                Logger2.debug("email count : " + this.emailEdit.getText().toString());
                // SignUpRequestCallback receives the reply; a null packet means no request is
                // registered or sent.
                MsgPacket packet = PacketBuilder.makeCheckCountPacket(new SignUpRequestCallback(this), this.emailEdit.getText().toString());
                if(packet != null) {
                    PageRequestManager.getInstance().addRequest(this.pageId, packet);
                    NetworkManager.getInstance().send(packet);
                }

                // The checking state and the spinner are set even when no packet was sent.
                this.accountType = 1;
                this.emailDeleteIcon.setVisibility(GONE);
                this.emailEdit_checkIcon.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Button 0 starts checked and runs ConfirmClickListener; button 1 only dismisses the dialog.
     */
    final void showEmailNotRegisteredDialog() {
        MultiButtonDialog dialog = new MultiButtonDialog(this.getContext(), R.string.sign_in_email_not_been_registered_dialog_tips, 2, 2);
        dialog.setButtonTextRes(0, R.string.sign_in_email_not_been_registered_dialog_go_to_sign_up);
        dialog.refreshButton(0);
        dialog.setItemsRes(0, new ConfirmClickListener(this, dialog));
        dialog.setButtonChecked(0, true);
        dialog.setButtonTextRes(1, R.string.sign_in_email_not_been_registered_dialog_cancel);
        dialog.refreshButton(1);
        dialog.setItemsRes(1, new DismissDialogClickListener(this, dialog));
        dialog.setButtonChecked(1, false);
        dialog.show();
    }

    /**
     * Adds a checked Facebook-login button with an icon at index 0 and an unchecked cancel button
     * at index 1. The first hands off to the form listener after dismissal.
     */
    public void showEmailRegisteredByFbDialog() {
        MultiButtonDialog dialog = new MultiButtonDialog(this.getContext(), R.string.sign_email_registered_by_fb_dialog_tips, 0, 0);
        dialog.addButtonWithIcon(this.getResources().getString(R.string.sign_email_registered_by_fb_dialog_login_with_fb), 0, R.drawable.facebook_white_icon, true, new LoginWithFbClickListener(this, dialog));
        dialog.addButton(this.getResources().getString(R.string.sign_email_registered_by_fb_dialog_cancel), 1, false, new CancelFbDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Offers going to sign-in or trying another email; each listener dismisses the dialog before
     * posting its follow-up work.
     */
    final void showEmailAlreadyInUseDialog() {
        MultiButtonDialog dialog = new MultiButtonDialog(this.getContext(), R.string.sign_up_email_already_in_use_dialog_tips, 2, 2);
        dialog.setButtonTextRes(0, R.string.sign_up_email_already_in_use_dialog_go_to_sign_in);
        dialog.refreshButton(0);
        dialog.setItemsRes(0, new GoToSignInClickListener(this, dialog));
        dialog.setButtonChecked(0, true);
        dialog.setButtonTextRes(1, R.string.sign_up_email_already_in_use_dialog_try_another_email);
        dialog.refreshButton(1);
        dialog.setItemsRes(1, new TryAnotherEmailClickListener(this, dialog));
        dialog.setButtonChecked(1, false);
        dialog.show();
    }

    /**
     * A Handler bound to the main Looper runs UpdateStatusIconRunnable on the UI thread, whatever
     * thread calls this.
     */
    final void postToMainThread() {
        (new Handler(Looper.getMainLooper())).post(new UpdateStatusIconRunnable(this));
    }

    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        inputManager.hideSoftInputFromWindow(this.getWindowToken(), 2);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_delete:
                // Clearing the email passes through the text watcher attached in initViews, like
                // any other edit.
                this.emailEdit.setText("");
                break;
            case R.id.password_eye:
                // The eye toggles only while the email field has text; the password field's own
                // content is not checked.
                if(!TextUtils.isEmpty(this.getEmail())) {
                    if(this.passwordVisible) {
                        this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        this.passwordVisible = false;
                    } else {
                        this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        this.passwordVisible = true;
                    }

                    // Moves the cursor to the end so it stays after the last character once the
                    // transformation changes.
                    Editable text = this.passwordEdit.getText();
                    Selection.setSelection(text, text.length());
                }
                break;
            case R.id.login_button_sign:
                this.hideKeyboard();
                // Sign-up logs in only with a confirmed new email (3). Sign-in logs in for every
                // state except 3, including 0 and 1 before a check finishes. These checks still
                // matter because setLoading(false) re-attaches the listener without re-validating.
                if(this.signUp) {
                    EventTracker.onEvent(this.getContext(), "EventID_SignUp_Button_Click");
                    if(this.accountType == 2) {
                        Logger2.warn("sign up already has account");
                    } else if(this.accountType == 3) {
                        this.login();
                    } else {
                        Logger2.warn("sign up type invalid: " + this.accountType);
                    }
                } else {
                    EventTracker.onEvent(this.getContext(), "EventID_SignIn_Button_Click");
                    if(this.accountType == 3) {
                        Logger2.warn("sign in account is new");
                    } else {
                        this.login();
                    }
                }
        }

    }

    /**
     * Requires a non-empty password of at least 6 characters in both modes, and otherwise shows
     * the invalid-password dialog. On success it passes the email, password, network profile and
     * mode to LifeCycleManager, stores the email as the latest account and enters loading.
     */
    public void login() {
        if(!TextUtils.isEmpty(this.passwordEdit.getText().toString()) && this.passwordEdit.getText().toString().length() >= 6) {
            Profile profile = new Profile(false);
            // The email goes into the network profile.
            profile.email = this.emailEdit.getText().toString();
            LifeCycleManager.getInstance().loginByEmail(this.emailEdit.getText().toString(), this.passwordEdit.getText().toString(), profile.toNetworkProfile(false), this.signUp);
            PublicSettings.getInstance().setLatestEmailAccount(this.emailEdit.getText().toString());
            // Loading detaches the button listener, so repeated taps do not start a second login.
            this.setLoading(true);
        } else {
            this.showInvalidPasswordDialog();
        }

    }

    public void showInvalidPasswordDialog() {
        DialogFactory.createOkDialog(this.getContext(), R.string.splash_boot_login_dialog_title, R.string.splash_boot_login_dialog_content, null).show();
    }

    /**
     * Toggles the button listener and the spinner together. Turning loading off re-enables clicks,
     * leaves alpha unchanged and does not consult updateSignButtonState.
     */
    public void setLoading(boolean loading) {
        if(loading) {
            this.loginButton.setOnClickListener(null);
        } else {
            this.loginButton.setOnClickListener(this);
        }

        this.loginLoadingIcon.setVisibility(loading?VISIBLE:INVISIBLE);
    }

    final boolean isLoading() {
        return this.loginLoadingIcon.getVisibility() == VISIBLE;
    }

    /**
     * Returns the raw text without trimming; StatusHandlerTask copies it into the profile on
     * REGISTER.
     */
    public String getEmail() {
        return this.emailEdit.getText().toString();
    }

    public void setEmail(String email) {
        this.emailEdit.setText(email);
    }
}
