/*
 * Starts a place search with the whole input text after every edit; the before- and on-change
 * callbacks do nothing. RomaingView.searchPlace turns the call away while a search runs or the
 * text is empty.
 */
package com.dorratec.recommend;

import android.text.Editable;
import android.text.TextWatcher;

class RomaingSearchWatcher implements TextWatcher {

	final RomaingView view;
	
	RomaingSearchWatcher(RomaingView view1) {
		view = view1;
	}
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		view.searchPlace(view.inputView.getText().toString());
	}
}
