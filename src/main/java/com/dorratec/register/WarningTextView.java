/*
 * A text field and a warning label in one FrameLayout, inflated from one layout; both share the
 * label's typeface and one pixel text size. It starts not editable. showWarning shows the label
 * and fades it out over two seconds, after which WarningFadeListener hides it. Clicks on the field
 * go to a WarningClickListener once one is set.
 */
package com.dorratec.register;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class WarningTextView extends FrameLayout implements View.OnClickListener {

    public WarningTextView(Context context) {
        this(context, null);
    }

    public WarningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.warning_textview, this);

        editText = (EditText) this.findViewById(R.id.warning_item_content);
        warningView = (SpaTextView) this.findViewById(R.id.warning_item_content_warning);
        //统一使用同一种字体
        editText.setTypeface(warningView.getTypeface());

        // Every new instance starts read-only; callers turn editing on with setEditable(true).
        this.setEditable(false);
        editText.setHintTextColor(this.getResources().getColor(R.color.register_dark_textcolor));
        editText.setTextColor(this.getResources().getColor(R.color.register_light_textcolor));

        // The dimension comes in pixels, which matches setTextSize's pixel unit.
        this.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.register_tips_text_size));
    }

    public void setEditable(boolean editable) {
        if (!editable) {//说明不可编辑
            editText.setEnabled(false);
            // TYPE_NULL together with disabling stops the keyboard and typing; turning editing
            // back on allows plain text input.
            editText.setInputType(EditorInfo.TYPE_NULL);
        } else {
            editText.setEnabled(true);
            editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setContentSelection(int index) {
        // The index must lie within the current text, or EditText throws.
        editText.setSelection(index);
    }

    public void setContent(String content) {
        editText.setText(content);
    }

    public void setWarning(String warning) {
        warningView.setText(warning);
    }

    public void setTextSize(int size) {
        // The size is in pixels, not sp, for both views.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        warningView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void showWarning() {
        // Returns early when an animator exists and it is running. Otherwise the warning is
        // shown and the animator is started.
        boolean needFade = (fadeAnimator == null) || (!fadeAnimator.isRunning());
        if (!needFade) {
            return;
        }
        this.warningView.setVisibility(VISIBLE);
        if (fadeAnimator == null) {
            // Created once and reused, so the WarningFadeListener is added only once; alpha runs
            // from 1 to 0 over 2000 ms, and the label is visible again at each start.
            fadeAnimator = ObjectAnimator.ofFloat(warningView, "alpha", new float[]{1.0f, 0f});
            fadeAnimator.setDuration(2000L).addListener(new WarningFadeListener(this));
        }
        fadeAnimator.start();
    }

    public String getContent() {
        return editText.getText().toString();
    }

    EditText getEditTextView() {
        return editText;
    }

    public void setOnWarningClickListener(WarningClickListener l) {
        this.clickListener = l;
        // Clicks are wired on the edit field only when a listener is set; a null listener keeps
        // the wiring, but onClick then does nothing.
        editText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (this.clickListener != null) {
            this.clickListener.onWarningClick(v);
        }
    }

    public void setContentGravity(int gravity) {
        editText.setGravity(gravity);
        warningView.setGravity(gravity);
    }

    public void setContentTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setContentMaxLength(int length) {
        // Replaces any other input filters with a single length limit.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(length)
        });
    }


    private WarningClickListener clickListener = null;

    SpaTextView warningView;
    private EditText editText;
    private ObjectAnimator fadeAnimator = null;
}
