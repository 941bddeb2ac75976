/*
 * Callbacks for taps on the pass and like halves of PassLikeView.
 */
package com.dorratec.chat.conversation.widget;

public interface PassLikeListener {
	void onPass();
	void onLike();
}
