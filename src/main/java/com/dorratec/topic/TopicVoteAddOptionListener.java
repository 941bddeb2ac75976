/*
 * Adds one more vote option input to the vote post view when the add button is clicked.
 */
package com.dorratec.topic;

import android.view.View;
import android.widget.EditText;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class TopicVoteAddOptionListener
		implements View.OnClickListener {

	final TopicVotePostView owner;

	TopicVoteAddOptionListener(TopicVotePostView view) {
		owner = view;
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive while an animation is running are ignored.
		if (!owner.animating) {
			// The hint is the option hint text followed by the 1-based number of the new option.
			// With 2 inputs, the new one ends in 3 and gets index 2.
			EditText et = owner.createOptionEditText(
					ResourceHelper.getString(R.string.topic_vote_post_view_option_hint)
							+ (owner.optionInputs.size() + 1),
					owner.optionInputs.size());
			// This is the current last input, read before the new one is added; it is brought to
			// the front after both new views are in the container.
			EditText et2 = owner.optionInputs.get(owner.optionInputs.size() - 1);
			View sep = owner.createSeparator(owner.optionInputs.size());
			et.requestFocus();
			et.addTextChangedListener(owner.watcher);
			owner.optionInputs.add(et);
			owner.optionsContainer.addView(et);
			owner.optionsContainer.addView(sep);
			owner.optionsContainer.bringChildToFront(et2);
			owner.animateViews(et, sep);
			// At 5 inputs the add button is hidden and made unclickable, so no more than five
			// options can be added.
			if (owner.optionInputs.size() == 5) {
				owner.addOptionButton.setClickable(false);
				owner.addOptionButton.setVisibility(View.GONE);
			}
			owner.updateOptionsHeight();
		}
	}

}
