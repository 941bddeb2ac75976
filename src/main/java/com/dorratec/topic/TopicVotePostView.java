/*
 * Builds the vote form inside this ScrollView. It holds a title input sized to fill the screen
 * above the option rows, a FrameLayout of option inputs placed by top margin with a thin separator
 * under each, and an add-option button. One shared watcher listens to the title and every option;
 * isInputValid computes validity and notifyStateChanged forwards a flag to the listener.
 * animateViews slides a new option, its separator and the button into place, and does nothing
 * while the animating flag is set.
 */
package com.dorratec.topic;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorratec.ui.widget.NumTipsEditText;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.network.proto.ReplyStatus;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: This class represents the topic vote edit view.
 */
public class TopicVotePostView extends ScrollView {
	
	private OnFlagChangedListener listener = null;
	private NumTipsEditText titleInput = null;
	/**
	 * Option inputs in display order; list position i sets the input's top margin and becomes
	 * option index i+1 in getTopicOptionList.
	 */
	List<EditText> optionInputs = null;
	SpaTextView addOptionButton = null;
	/**
	 * A single watcher instance shared by the title and every option input.
	 */
	TextWatcher watcher = null;
	/**
	 * Set when an add animation starts; while it is true animateViews returns without doing
	 * anything.
	 */
	boolean animating = false;
	/**
	 * A FrameLayout, so options and separators are placed only by their top margins, not stacked
	 * by the layout.
	 */
	FrameLayout optionsContainer = null;
	private LinearLayout container = null;
	
	public TopicVotePostView(Context context) {
		super(context);
		initViews();
	}
	
	
	/**
	 * Focus on input box for posting.
	 */
	public void focusTitleInput() {
		titleInput.requestFocus();
	}
	
	/**
	 * Called once from the constructor and starts with two options; later options are added
	 * through the add-option button's listener.
	 */
	private void initViews(){
		container = new LinearLayout(getContext());
		addView(container);
		setBackgroundResource(R.color.topic_post_view_unfocuse_input_bkg);
		
		watcher = new VoteInputWatcher(this);
		container.setClipChildren(true);
		container.setOrientation(LinearLayout.VERTICAL);

		// topic title
		titleInput = new NumTipsEditText(getContext());
		titleInput.setFocusColors(R.color.topic_post_view_focuse_input_bkg, R.color.topic_post_view_focuse_input_bkg);
		titleInput.setHintStr(ResourceHelper.getString(R.string.topic_vote_post_view_title_hint));
		titleInput.setInputHintTextColor(ResourceHelper.getColor(R.color.topic_post_view_hint_text_color));
		titleInput.setInputTextColor(ResourceHelper.getColor(R.color.topic_post_view_text_color));
		titleInput.setInputTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_text_size));
		titleInput.setTipsTextColor(ResourceHelper.getColor(R.color.topic_post_view_hint_text_color));
		titleInput.setTipsTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_tips_text_size));
		// The title limit is 140 here, against 100 on the free-text post form.
		titleInput.setMaxInputNum(140);
		titleInput.setTextWatcher(watcher);
		container.addView(titleInput);
		
		//options 
		optionsContainer = new FrameLayout(getContext());
		optionInputs = new ArrayList<EditText>();
		for(int i = 0;i < 2;i++) {
			// Hints are numbered from 1, so the two starting inputs end in 1 and 2.
			EditText editText = createOptionEditText(ResourceHelper.getString(R.string.topic_vote_post_view_option_hint) + (i+1),i);
			editText.addTextChangedListener(watcher);
			
			optionInputs.add(editText);
			optionsContainer.addView(editText);
			View seperator = createSeparator(i);
			optionsContainer.addView(seperator);
		}
		// Runs after the first options exist, because the title height depends on the option
		// count.
		updateOptionsHeight();
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		container.addView(optionsContainer,new LinearLayout.LayoutParams(-1, -2));
		
		//add option button
		addOptionButton = new SpaTextView(getContext());
		addOptionButton.setBackgroundResource(R.drawable.profile_edit_info_item_selector);
		addOptionButton.setText(ResourceHelper.getString(R.string.topic_vote_post_view_add_option));
		addOptionButton.setTextColor(ResourceHelper.getColor(R.color.theme_color));
		addOptionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_text_size));
		addOptionButton.setGravity(Gravity.CENTER);
		container.addView(addOptionButton,new LinearLayout.LayoutParams(-1, ResourceHelper.getDimensionPixelSize(R.dimen.topic_vote_post_view_option_height)));
		addOptionButton.setOnClickListener(new TopicVoteAddOptionListener(this));
	}
	
	final void updateOptionsHeight() {
		// Counts option rows plus the add-button row, capped at 5: two options give 3 and six
		// options still give 5.
		int optionCount = (optionInputs.size() + 1);
		optionCount = optionCount > 5 ? 5 : optionCount;
		
		int titleHeight = ScreenUtils.getScreenHeight()
				- optionCount * ResourceHelper.getDimensionPixelSize(R.dimen.topic_vote_post_view_option_height)
				- (optionInputs.size() - 1) * ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1dp)
				- ScreenUtils.getStatusBarHeight() - ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_height);
		// The first call creates LinearLayout params because the title sits in the vertical
		// container; later calls only change the height.
		if(titleInput.getLayoutParams() == null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
			titleInput.setLayoutParams(params);
		}else {
			titleInput.getLayoutParams().height = titleHeight;
		}
	}
	
	/**
	 * Does nothing when no listener is set.
	 */
	void notifyStateChanged(boolean b) {
		if(listener != null){
			listener.onFlagChanged(b);
		}
	}
	
	void animateViews(View seperator, View option) {
		if(!animating) {
			// Sends false to the listener before animating, whatever the inputs hold.
			notifyStateChanged(false);
			com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
			animating = true;
			// The new option and its separator start one option height above their place and slide
			// down to 0; the button starts its own height above its place.
			int deltaHeight = ResourceHelper.getDimensionPixelSize(R.dimen.topic_vote_post_view_option_height);
			animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(seperator, "translationY", new float[]{-deltaHeight,0.0f}),com.nineoldandroids.animation.ObjectAnimator.ofFloat(option, "translationY", new float[]{-deltaHeight,0.0f}),com.nineoldandroids.animation.ObjectAnimator.ofFloat(addOptionButton, "translationY", new float[]{-addOptionButton.getHeight(),0.0f}));
			// 400 ms with a linear interpolator, so the movement is even.
			animatorSet.setDuration(400L);
			animatorSet.setInterpolator(new LinearInterpolator());
			animatorSet.start();
			animatorSet.addListener(new TopicVoteSubmitCallback2(this));
		}
	}
	
	/**
	 * Valid needs a non-empty title, every option non-blank after trimming, and at least two
	 * options. A single blank option returns false at once, so a set title with options "A" and "
	 * " fails on the second. The title is not trimmed, so spaces alone pass for it.
	 */
	final boolean isInputValid() {
		boolean valid = false;
		if(!TextUtils.isEmpty(titleInput.getInputText())){
			int validInputCount = 0;
			for(EditText editText : optionInputs){
				if(!TextUtils.isEmpty(editText.getText().toString().trim())){
					validInputCount ++;
				}else{
					return valid;
				}
			}
			if(validInputCount >= 2){
				valid = true;
			}
		}
		return valid;
	}
	
	View createSeparator(int index) {
		View view = new View(getContext());
		view.setBackgroundResource(R.color.topic_vote_post_view_option_seperator);
		int heigth = ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1dp);
		FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, heigth);
		layoutParams.topMargin = heigth * index + (index + 1)* ResourceHelper.getDimensionPixelSize(R.dimen.topic_vote_post_view_option_height);
		view.setLayoutParams(layoutParams);
		return view;
	}
	
	EditText createOptionEditText(String hint,int index) {
		EditText editText = new EditText(getContext());
		// Each option is capped at 25 characters by the length filter and kept to a single line.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
		editText.setSingleLine();
		editText.setBackgroundResource(R.color.profile_edit_bkg);
		editText.setHintTextColor(ResourceHelper.getColor(R.color.topic_post_view_hint_text_color));
		editText.setTextColor(ResourceHelper.getColor(R.color.topic_post_view_text_color));
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_text_size));
		editText.setHint(hint);
		editText.setGravity(Gravity.CENTER);
		int height = ResourceHelper.getDimensionPixelSize(R.dimen.topic_vote_post_view_option_height);
		FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		layoutParams.topMargin = ((index) * (ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1dp) + height));
		editText.setLayoutParams(layoutParams);
		// Each option gets its own TopicEnterKeyListener bound to this view.
		editText.setOnKeyListener(new TopicEnterKeyListener(this));
		return editText;
	}
	
	/**
	 * Set the listener notified when the post state changes.
	 *
	 * @param flagChangedListener
	 * 		- The flag changed listener.
	 */
	public void setOnTopicPostStateChangeListener(OnFlagChangedListener flagChangedListener) {
		// Unlike TopicPostView, null is accepted here and simply stops notifications.
		listener = flagChangedListener;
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
	 * Get the non-empty options entered.
	 *
	 * @return The options as list.
	 */
	public List<ReplyStatus> getTopicOptionList() {
		// Empty options are skipped but keep their position number, so "A", "", "C" give indices 1
		// and 3. Text is not trimmed here, so an option of spaces alone is included, unlike in
		// isInputValid.
		List<ReplyStatus> valueList = new ArrayList<ReplyStatus>();
		int count = optionInputs.size();
		for(int i = 0;i < count; i++) {
			if(!TextUtils.isEmpty(optionInputs.get(i).getText().toString())){
				ReplyStatus option = new ReplyStatus();
				option.setText(optionInputs.get(i).getText().toString());
				option.setIndex(i + 1);
				valueList.add(option);
			}
		}
		return valueList;
	}
	
}
