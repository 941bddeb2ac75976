/*
 * Adds delete, cancel and retry actions for image rows to the base row callbacks.
 */
package com.dorratec.chat.conversation.sendItem;

public interface ImageSendItemViewListener extends BaseSendItemViewListener {
	public void onDelete(ImageSendItemView item);
	public void onCancel(ImageSendItemView item);
	public void onRetry(ImageSendItemView item);
}
