/*
 * Callbacks from ChatImageView for status icon taps, image taps and long presses, each with the
 * current state.
 */
package com.dorratec.chat.conversation.widget;

public interface ChatImageActionListener {
	public void onStatusClick(ChatImageView view, int state);
	public void onImageClick(ChatImageView view, int state);
	public void onImageLongClick(ChatImageView chatImageView, int state);
}
