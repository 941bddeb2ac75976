/*
 * Builds a FrameLayout holding a centred label and a hidden small spinner stacked in the same
 * spot; showText and showProgress swap which one is visible. updateStyle chooses the colours and
 * enabled state, and the static helpers build the rounded, press-aware backgrounds that
 * updateStyle uses and that other code can reuse.
 */
package com.dorratec.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

/**
 * Dialog button: a centred label that can be swapped for a small spinner while its action loads.
 * Highlighted buttons are filled with the theme colour; the others are drawn in the theme colour
 * on a light background.
 */
public class DialogButton extends FrameLayout {
    /**
     * Public, so callers may style the label directly; the setters below only pass through to it.
     */
    public SpaTextView textView = null;

    private ProgressBar progressBar = null;

    public DialogButton(Context context) {
        this(context, null);
    }

    public DialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_y_padding);
        setPadding(0, padding, 0, padding);

        textView = new SpaTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_text_size));
        // The label fills the width and centres its text, so the whole button area stays one tap
        // target.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Starts as a plain, enabled button; callers switch to highlighted through updateStyle.
        updateStyle(false, true);
    }

    public void showText() {
        progressBar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
    }

    public void showProgress() {
        // INVISIBLE rather than GONE keeps the label's size in the FrameLayout's measurement, so
        // the button does not shrink while the spinner shows.
        textView.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void hideText() {
        textView.setVisibility(INVISIBLE);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    /** A negative id removes the icon. */
    public void setTextViewLeftDrawable(int resId) {
        Drawable icon = resId < 0 ? null : ResourceHelper.getDrawable(resId);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * Highlighted: white text on the theme colour; otherwise theme-coloured text on white.
     * A disabled button is dimmed and ignores clicks.
     */
    public void updateStyle(boolean highlight, boolean enabled) {
        if (highlight) {
            textView.setTextColor(ResourceHelper.getColor(R.color.custom_dialog_btn_positive_text_color));
            setBackgroundDrawable(createBackground(ResourceHelper.getColor(R.color.custom_dialog_theme_color),
                    ResourceHelper.getColor(R.color.custom_dialog_theme_press_color)));
        } else {
            textView.setTextColor(ResourceHelper.getColor(R.color.custom_dialog_theme_color));
            setBackgroundDrawable(createBackground(ResourceHelper.getColor(R.color.white),
                    ResourceHelper.getColor(R.color.item_clicked_bkg)));
        }
        // Enabled, clickable and alpha are always set together, so a disabled button at 0.4
        // opacity also takes no clicks.
        setEnabled(enabled);
        setClickable(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }

    /**
     * The int press colour is boxed to a non-null Integer, so buttons built here always get a
     * pressed state.
     */
    public static Drawable createBackground(int color, int pressColor) {
        return createBackgroundDrawable(color, pressColor);
    }

    /** With a null press colour the button looks the same when pressed. */
    public static Drawable createBackgroundDrawable(int color, Integer pressColor) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the pressed entry must
        // come before the empty-state entry, which matches every state.
        if (pressColor != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createRound(pressColor));
        }
        drawable.addState(new int[]{}, createRound(color));
        return drawable;
    }

    private static GradientDrawable createRound(int color) {
        GradientDrawable round = new GradientDrawable();
        round.setColor(color);
        // Every state shares the same corner radius, so pressing changes only the fill colour.
        round.setCornerRadius(ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_bkg_radius));
        return round;
    }
}
