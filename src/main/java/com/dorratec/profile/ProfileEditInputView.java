/*
 * Full-screen text input panel with an optional autocomplete list and an optional tip showing the
 * characters left. initViews inflates the layout and attaches a watcher that refreshes the tip
 * after every edit, plus a key listener for Enter. The tip stays hidden until setMaxInputLength
 * sets a limit. Touches outside the text field hide the keyboard.
 */
package com.dorratec.profile;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class ProfileEditInputView extends LinearLayout {

	private AutoCompleteTextView editText = null;
	/**
	 * -1 means no limit is set; updateRemainTips then leaves the tip untouched.
	 */
	private int maxInputLength = -1;
	private SpaTextView remainLengthTips = null;

	public ProfileEditInputView(final Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		setClickable(true);
		final LayoutInflater inf = LayoutInflater.from(getContext());
		inf.inflate(R.layout.profile_edit_input_view, this);
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		setBackgroundResource(R.color.profile_edit_bkg);
		setOrientation(VERTICAL);

		editText = (AutoCompleteTextView) findViewById(R.id.profile_edit_input_view_edit);
		editText.setTypeface(UiUtils.getGloberBoldTypeface());
		remainLengthTips = (SpaTextView) findViewById(R.id.profile_edit_input_view_remain_input_length_tips);
		remainLengthTips.setVisibility(View.GONE);
		editText.addTextChangedListener(new InputLengthWatcher(this));
		editText.setOnKeyListener(new InputEnterKeyListener(this));
	}

	public void setAssociativeId(int resId) {
		// A threshold of 1 shows suggestions from the first typed character. A resId of -1
		// attaches no adapter, so no suggestions appear.
		editText.setThreshold(1);
		if (resId != -1) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getContext(), R.layout.profile_edit_dropdown_item,
					getResources().getStringArray(resId));
			editText.setAdapter(adapter);
		}
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void setMaxInputLength(final int max) {
		// The length filter stops typing at max characters. The tip is then shown and filled at
		// once, for example "20" for a max of 20 with empty text.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				max) });
		maxInputLength = max;
		remainLengthTips.setVisibility(View.VISIBLE);
		updateRemainTips();
	}

	public void setInputHeight(int height) {
		editText.getLayoutParams().height = height;
	}

	/**
	 * Runs after every text change through InputLengthWatcher, and once more when a limit is set.
	 */
	final void updateRemainTips() {
		if (maxInputLength != -1) {
			final int remain = maxInputLength - editText.getText().length();
			// Zero or a negative remainder shows as "0", so the tip never displays a negative
			// count.
			remainLengthTips.setText(remain > 0 ? "" + remain : "0");
		}
	}

	public void setSingleLineMode() {
		editText.setSingleLine();
	}

	public void setContent(final String content) {
		editText.setText(content);
	}

	public String getContent() {
		final String content = editText.getText().toString();
		// Empty text is returned as null, so callers get no value rather than an empty string.
		return content.isEmpty() ? null : content;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The keyboard is hidden, but the touch is still dispatched, so the views outside the
		// field still receive it.
		if (UiUtils.isTouchOutside(ev, editText)) {
			UiUtils.hideKeyboard(this);
		}

		return super.dispatchTouchEvent(ev);
	}

}
