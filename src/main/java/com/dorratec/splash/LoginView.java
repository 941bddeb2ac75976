/*
 * Builds the splash login screen from the login_view layout: a Facebook button with a spinner,
 * sign-up and sign-in buttons, and a background image inside a horizontal scroll. Clicks on the
 * three buttons go to the LoginViewListener given at construction. ScrollAnimator pans the
 * background once the view is attached, and ScrollTouchBlocker stops the user from scrolling it.
 * The presenter sets the button state through setFacebookButtonLoading and setButtonsVisible and
 * reads it back through isFacebookLoading.
 */
package com.dorratec.splash;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorlerex.common.BitmapUtils;
import com.lorlerex.common.MainHandler;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class LoginView extends RelativeLayout implements View.OnClickListener {
    /**
     * Package-visible so ScrollAnimator can read and move the scroll offset; the width of
     * contentBg is the right-hand limit of the pan.
     */
    HorizontalScrollView contentScroll;
    ImageView contentBg;

    /**
     * Created at the end of the constructor; onAttachedToWindow starts the pan with it.
     */
    MainHandler scrollHandler = null;

    private FrameLayout loginLayout = null;
    private ImageView facebookIcon;
    private ProgressBar loadingIcon;
    private LinearLayout signLayout = null;
    private LoginViewListener listener = null;

    public LoginView(Context context, LoginViewListener listener) {
        super(context);
        this.listener = listener;

        LayoutInflater.from(getContext()).inflate(R.layout.login_view, this);
        signLayout = (LinearLayout)findViewById(R.id.login_view_sign_layout);
        loginLayout = (FrameLayout)findViewById(R.id.login_view_login_layout);
        loginLayout.setOnClickListener(this);

        facebookIcon = (ImageView)findViewById(R.id.login_view_login_layout_facebook_icon);
        loadingIcon = (ProgressBar)findViewById(R.id.login_view_login_layout_loading_icon);

        // Login text followed by tips text; e.g. with a 5-character login text and a 10-character
        // tips text, the span below covers indices 5 to 15.
        SpannableStringBuilder builder = new SpannableStringBuilder(
                getResources().getString(R.string.splash_login_text) +
                        getResources().getString(R.string.splash_login_tips_text));

        // The tips part after the login text gets its own text size
        builder.setSpan(
                new AbsoluteSizeSpan(
                        getResources().getDimensionPixelSize(R.dimen.facebook_login_btn_tip_text_size)),
                getResources().getString(R.string.splash_login_text).length(),
                (getResources().getString(R.string.splash_login_text) +
                        getResources().getString(R.string.splash_login_tips_text)).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpaTextView facebookButton = (SpaTextView)findViewById(R.id.login_view_login_layout_text);
        facebookButton.setText(builder);

        findViewById(R.id.login_view_sign_up).setOnClickListener(this);
        findViewById(R.id.login_view_sign_in).setOnClickListener(this);

        contentScroll = (HorizontalScrollView)findViewById(R.id.content_image_layout);
        contentScroll.setOnTouchListener(new ScrollTouchBlocker(this));
        contentBg = (ImageView)findViewById(R.id.content_bg);
        scrollHandler = new ScrollAnimator(this, 100);
    }

    public FrameLayout getLoginLayout() {
        return loginLayout;
    }

    /**
     * Always makes both button rows visible first, so the spinner shows even after
     * setButtonsVisible(false).
     */
    public void setFacebookButtonLoading(boolean value) {
        setButtonsVisible(true);
        facebookIcon.setVisibility(value ? GONE : VISIBLE);
        loadingIcon.setVisibility(value ? VISIBLE : GONE);
    }

    public void setButtonsVisible(boolean visible) {
        if (visible) {
            signLayout.setVisibility(VISIBLE);
            loginLayout.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of both rows reserved, so the layout does
            // not shift when they appear.
            signLayout.setVisibility(INVISIBLE);
            loginLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * The spinner's visibility is the only loading record here, and SplashPresenter treats a
     * visible spinner as a pending login request.
     */
    public boolean isFacebookLoading() {
        return loadingIcon.getVisibility() == VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        // Sends the first RIGHT step each time the view is attached.
        scrollHandler.sendAction(ScrollAnimator.RIGHT);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the view's background bitmap through BitmapUtils when the view leaves the
        // window.
        BitmapUtils.recycleViewBackground(this);
        super.onDetachedFromWindow();
    }



    @Override
    public void onClick(View v) {
        // Dispatches by view id; each call is skipped when no listener was given.
        switch (v.getId()) {
            case R.id.login_view_sign_up: {
                if (listener != null) {
                    listener.onSignUpClick(this);
                }
            } break;
            case R.id.login_view_sign_in: {
                if (listener != null) {
                    listener.onSignInClick(this);
                }
            } break;
            case R.id.login_view_login_layout: {
                if (listener != null) {
                    listener.onFacebookLoginClick(this);
                }
            } break;
            default:break;
        }
    }
}
