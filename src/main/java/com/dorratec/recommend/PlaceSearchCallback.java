/*
 * Receives the outcome of a place search started by RomaingView. It clears the view's searching
 * flag, records keywords that produced nothing as failed prefixes, starts a new search if the
 * input text changed while the request ran, and passes the results to the view.
 */
package com.dorratec.recommend;

import com.dorratec.recommend.cards.RecommendDetailCallback;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.UserProfile;

import java.util.List;

class PlaceSearchCallback implements RecommendDetailCallback {

	final RomaingView view;
	
	PlaceSearchCallback(RomaingView view1) {
		view = view1;
	}
	
	@Override
	public void onDetailFailed(String keyword) {
		view.searching = false;
		// Failed keywords join failedPrefixes, so later input starting with one of them shows no
		// results without a request.
		view.failedPrefixes.add(keyword);
		// searching is cleared above, so this follow-up search is not turned away.
		if (!view.inputView.getText().toString().equals(keyword)) {
			view.searchPlace(view.inputView.getText().toString());
		}
        view.showResults( (List<UserProfile>) null);
		Logger2.log(RomaingView.TAG, "onGetPlaceFail：" + keyword);
	}

	@Override
	public void onDetailLoaded(String keyword, List<UserProfile> places) {
		view.searching = false;
		Logger2.log(RomaingView.TAG, "onGetPlace：" + keyword);
		if (!view.inputView.getText().toString().equals(keyword)) {
			//触发新请求
			view.searchPlace(view.inputView.getText().toString());
		}
		// A null or empty result also marks the keyword as a failed prefix.
		if (places == null || places.isEmpty()) {
			view.failedPrefixes.add(keyword);
		}
		view.showResults(places);
	}
}
