/*
 * Builds the free-text topic form: a vertical LinearLayout inside this ScrollView holds a title
 * hint row, a title input limited to 100, a detail hint row, a description input limited to 300,
 * and a tip line. Callers read both texts through the getters. Registering a state listener also
 * attaches a title text watcher built with this view, and touching outside both inputs hides the
 * keyboard.
 */
package com.dorratec.topic;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorratec.setting.SettingItemData;
import com.dorratec.setting.SettingItemView;
import com.dorratec.ui.widget.NumTipsEditText;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

/** 
 * @Description: This class represents the topic edit view.
 */
public class TopicPostView extends ScrollView {
	
	/**
	 * Null until a non-null listener is passed to setTopicOnPostStateChangeListener;
	 * package-visible rather than private.
	 */
	OnFlagChangedListener listener = null;
	private NumTipsEditText titleInput = null;
	private NumTipsEditText descriptionInput = null;
	/**
	 * The ScrollView's only direct child, since a ScrollView hosts at most one; every row is added
	 * to this layout instead.
	 */
	private LinearLayout container = null;
	
	public TopicPostView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Called once from the constructor; rows are added in display order, so the order of the add
	 * calls sets the top-to-bottom layout.
	 */
	private void initViews() {
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		setBackgroundResource(R.color.topic_post_view_unfocuse_input_bkg);
		
		SettingItemView titleHint = new SettingItemView(getContext(), SettingItemData.createHint(ResourceHelper.getString(R.string.topic_post_title)));
		container.addView(titleHint);
		titleInput = new NumTipsEditText(getContext());
		// Both focus colour arguments use the same resource.
		titleInput.setFocusColors(R.color.topic_post_view_focuse_input_bkg, R.color.topic_post_view_focuse_input_bkg);
		titleInput.setHintStr(ResourceHelper.getString(R.string.topic_post_view_title_hint));
		titleInput.setInputHintTextColor(ResourceHelper.getColor(R.color.topic_post_view_hint_text_color));
		titleInput.setInputTextColor(ResourceHelper.getColor(R.color.topic_post_view_text_color));
		titleInput.setInputTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_text_size));
		titleInput.setTipsTextColor(ResourceHelper.getColor(R.color.topic_post_view_hint_text_color));
		titleInput.setTipsTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_tips_text_size));
		// At least three lines tall, with a limit of 100 passed to the widget.
		titleInput.setInputMinLines(3);
		titleInput.setMaxInputNum(100);
		container.addView(titleInput);
		
		SettingItemView descriptionHint = new SettingItemView(getContext(), SettingItemData.createHint(ResourceHelper.getString(R.string.topic_post_detail)));
		container.addView(descriptionHint);
		descriptionInput = new NumTipsEditText(getContext());
		descriptionInput.setFocusColors(R.color.topic_post_view_focuse_input_bkg, R.color.topic_post_view_focuse_input_bkg);
		descriptionInput.setHintStr(ResourceHelper.getString(R.string.topic_post_view_description_hint));
		descriptionInput.setInputHintTextColor(ResourceHelper.getColor(R.color.topic_post_view_hint_text_color));
		descriptionInput.setInputTextColor(ResourceHelper.getColor(R.color.topic_post_view_text_color));
		descriptionInput.setInputTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_text_size));
		descriptionInput.setTipsTextColor(ResourceHelper.getColor(R.color.topic_post_view_hint_text_color));
		descriptionInput.setTipsTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_tips_text_size));
		// The description is set up like the title except for its hint, a ten-line minimum and a
		// limit of 300.
		descriptionInput.setInputMinLines(10);
		descriptionInput.setMaxInputNum(300);
		container.addView(descriptionInput);
		
		SpaTextView tipText = new SpaTextView(getContext());
		// Size is given in raw pixels because getDimensionPixelSize has already converted the
		// dimension.
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.coins_bottom_tips_text_size));
		tipText.setTextColor(ResourceHelper.getColor(R.color.setting_item_view_dark_text_color));
		tipText.setText(R.string.topic_post_tips);
		// Full width with left, top and right margins; no bottom margin is set.
		LinearLayout.LayoutParams layoutParams = 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.coins_operation_view_x_margin);
		layoutParams.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.coins_operation_view_top_margin);
		layoutParams.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.coins_operation_view_x_margin);
		container.addView(tipText, layoutParams);
		
	}
	
	/**
	 * Set the listener notified when the post state changes; null is ignored.
	 *
	 * @param listener
	 * 		- The listener.
	 */
	public void setTopicOnPostStateChangeListener(OnFlagChangedListener listener) {
		// A null argument leaves the current listener and the title watcher unchanged. Each
		// non-null call builds a new TopicPostTitleWatcher and passes it to setTextWatcher.
		if(listener != null) {
			this.listener = listener;
			titleInput.setTextWatcher(new TopicPostTitleWatcher(this));
		}
	}
	
	/**
	 * Get the title of topic.
	 *
	 * @return The title of topic.
	 */
	public String getTopicTitle() {
		return titleInput.getInputText();
	}
	
	/**
	 * Get the description of topic.
	 *
	 * @return The description of topic.
	 */
	public String getTopicDescription() {
		return descriptionInput.getInputText();
	}
	
	/**
	 * Focus on input box for posting.
	 */
	public void focusTitleInput() {
		titleInput.requestFocus();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The keyboard hides only when the touch lands outside both inputs; a touch on either one
		// keeps it open.
		if(UiUtils.isTouchOutside(event, titleInput)
				&& UiUtils.isTouchOutside(event, descriptionInput)) {
			UiUtils.hideKeyboard(this);
		}
		// The event is always passed on, so children still receive the touch after the keyboard
		// hides.
		return super.dispatchTouchEvent(event);
	}
}
