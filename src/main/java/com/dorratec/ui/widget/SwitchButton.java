/*
 * Toggle switch made from an inflated layout whose thumb view slides across a background drawable.
 * A tap, toggle or setChecked flips checked at once and starts a 100 ms translation of the thumb,
 * handing the animation flag to SwitchButtonAnimListener. updateThumbLayout turns the checked
 * state into a resting layout with no translation.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.spa.dorratec.R;

public class SwitchButton extends FrameLayout implements
		View.OnClickListener
{
	boolean checked = false;
	private View thumb = null;
	private int backgroundWidth = 0;
	private int thumbWidth = 0;
	/**
	 * While true, setCheckedWithAnimation drops every request; animateThumb sets it.
	 */
	boolean animating = false;
	OnSwitchChangeListener checkedChangeListener = null;

	public SwitchButton(Context context)
	{
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.switch_button, this);
		backgroundWidth = getResources().getDimensionPixelSize(R.dimen.switch_button_bkg_width);
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
				backgroundWidth,
				getResources().getDimensionPixelSize(R.dimen.switch_button_bkg_height));
		layout.topMargin = getResources().getDimensionPixelSize(R.dimen.switch_button_layout_margin_top);
		setLayoutParams(layout);
		setBackgroundResource(R.drawable.switch_close_bkg);
		backgroundWidth = getResources().getDimensionPixelSize(R.dimen.switch_button_bkg_width);
		thumbWidth = getResources().getDimensionPixelSize(R.dimen.switch_button_width);
		// Requires R.id.switch_button_btn in the inflated layout; findViewById gives null
		// otherwise.
		thumb = findViewById(R.id.switch_button_btn);
		setOnClickListener(this);
	}

	public void setChecked(boolean checked)
	{
		setCheckedWithAnimation(checked, true);

	}

	/**
	 * Requests matching the current state or arriving mid-animation are ignored, so a second tap
	 * within the 100 ms is lost. The thumb animates either way; the flag only reaches the
	 * listener.
	 */
	public void setCheckedWithAnimation(boolean checked, boolean animation)
	{
		if ((this.checked != checked) && (!animating))
		{
			this.checked = checked;
			animateThumb(checked, animation);
		}
	}

	public void setOnCheckedChangeListener(
			OnSwitchChangeListener checkedChangeListener)
	{
		this.checkedChangeListener = checkedChangeListener;
	}

	/**
	 * Zeroes the translation and places the thumb by gravity and right margin instead, swapping
	 * the background to match; requestLayout applies the changed params.
	 */
	final void updateThumbLayout()
	{
		LayoutParams params = (LayoutParams) thumb.getLayoutParams();
		thumb.setTranslationX(0);
		if (checked)
		{
			setBackgroundResource(R.drawable.switch_open_bkg);
			params.gravity = 21;
			params.rightMargin = getResources().getDimensionPixelSize(R.dimen.switch_button_margin_right);
		} else
		{
			setBackgroundResource(R.drawable.switch_close_bkg);
			params.gravity = 19;
			params.rightMargin = 0;
		}
		requestLayout();
	}

	private void animateThumb(boolean checked, boolean animation)
	{
		animating = true;
		ObjectAnimator animator = null;
		if (checked)
		{
			// Offsets are relative to the thumb's laid-out spot: opening moves it right by
			// backgroundWidth minus thumbWidth, e.g. 100 - 40 = 60 px, and closing moves it left
			// by the same.
			animator = ObjectAnimator.ofFloat(thumb, "translationX", new float[]
			{ 0, backgroundWidth - thumbWidth });
		} else
		{
			animator = ObjectAnimator.ofFloat(thumb, "translationX", new float[]
			{ 0, -(backgroundWidth - thumbWidth) });
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(new Animator[]
		{ animator });
		set.setDuration(100);
		set.addListener(new SwitchButtonAnimListener(this, animation));
		set.start();
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void toggle()
	{
		if (checked)
			setChecked(false);
		else
			setChecked(true);
	}

	@Override
	public void onClick(View view)
	{
		toggle();
	}
}
