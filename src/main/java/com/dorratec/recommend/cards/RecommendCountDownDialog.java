/*
 * Shows a dialog with a title, two text blocks, an hours:minutes:seconds countdown and one button,
 * all found in one inflated layout. startCountDown creates a CountDownTicker whose posted
 * TickRunnable and FinishRunnable work on this dialog's package-visible state: they write the
 * hour, minute and second views, read timeFormat and the listener, and dismiss the dialog. Only
 * one timer is kept, because starting again or dismissing cancels the previous one through
 * initViews.
 */
package com.dorratec.recommend.cards;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratec.ui.dialog.DialogButton;
import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.text.DecimalFormat;

public class RecommendCountDownDialog extends CustomDialog {

	private SpaTextView titleView3 = null;

	private SpaTextView topContentView = null;

	private SpaTextView bottomContentView = null;

	SpaTextView hourView = null;

	private SpaTextView separatorView = null;

	SpaTextView minuteView = null;

	SpaTextView secondView = null;

	private DialogButton confirmButton = null;

	/**
	 * Read by FinishRunnable after dismissal. It may stay null, in which case finishing only
	 * dismisses.
	 */
	CountDownListener listener;

	/**
	 * Two-digit formatter used by TickRunnable. It is created lazily in startCountDown, so it
	 * stays null until the first countdown starts.
	 */
	DecimalFormat timeFormat;

	private CountDownTimer countDownTimer;

	public RecommendCountDownDialog(Context context) {
		super(context);
		LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(
				context).inflate(R.layout.recommend_count_down_dialog, null);

		titleView3 = (SpaTextView) contentLayout
				.findViewById(R.id.recommend_count_down_title);
		topContentView = (SpaTextView) contentLayout
				.findViewById(R.id.recommend_count_down_top_content);
		bottomContentView = (SpaTextView) contentLayout
				.findViewById(R.id.recommend_count_down_bottom_content);
		hourView = (SpaTextView) contentLayout
				.findViewById(R.id.recommend_count_down_time_hour);
		separatorView = (SpaTextView) contentLayout
				.findViewById(R.id.recommend_count_down_time_hour_separator);
		minuteView = (SpaTextView) contentLayout
				.findViewById(R.id.recommend_count_down_time_minute);
		secondView = (SpaTextView) contentLayout
				.findViewById(R.id.recommend_count_down_time_second);
		confirmButton = (DialogButton) contentLayout
				.findViewById(R.id.recommend_count_down_btn);

		confirmButton.showText();
		confirmButton.updateStyle(true, true);

		setContent(contentLayout);

	}

	public void setListener(CountDownListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		// Every dismissal, including the one FinishRunnable makes, also cancels and drops the
		// timer, so no later tick writes into the closed dialog.
		super.dismiss();
		initViews();
	}

	public void setTitle3(String s) {
		titleView3.setText(s);
	}

	public void setTopContent(String s) {
		topContentView.setText(s);
	}

	public void setBottomContent(String s) {
		bottomContentView.setText(s);
	}

	public void setButtonText(String s) {
		confirmButton.setText(s);
	}

	/**
	 * Shows or hides the hour field and its separator together, so false leaves a minutes:seconds
	 * display. The ticker still computes hours either way.
	 */
	public void createButton(boolean create) {
		separatorView.setVisibility(create ? View.VISIBLE : View.GONE);
		hourView.setVisibility(create ? View.VISIBLE : View.GONE);
	}

	/**
	 * Cancels and forgets the current timer if there is one. Calling it with no timer does
	 * nothing.
	 */
	private void initViews() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * countDown is in seconds and runs as countDown*1000 ms with ticks about every 1000 ms. For
	 * example, 90 runs for 90,000 ms, and a tick at 89,500 ms left shows 00:01:29, because the
	 * seconds are truncated.
	 */
	public void startCountDown(int countDown) {
		// Cancel any earlier timer first, so that two tickers never write into the same views.
		initViews();
		// timeFormat must exist before the first tick is posted, because TickRunnable formats with
		// it.
		if (timeFormat == null)
			timeFormat = new DecimalFormat("00");
		countDownTimer = new CountDownTicker(this, countDown * 1000, 1000);
		countDownTimer.start();
	}

	public void setButtonClickListener(View.OnClickListener onClickListener) {
		confirmButton.setOnClickListener(onClickListener);
	}
}
