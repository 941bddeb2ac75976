/*
 * Translates ChatImageView actions into ImageSendItemViewListener calls for one ImageSendItemView:
 * a tap on the image retries, a long press is passed on as a content long-click, and a tap on the
 * status area acts by the current status.
 */
package com.dorratec.chat.conversation.sendItem;

import com.dorratec.chat.conversation.widget.ChatImageActionListener;
import com.dorratec.chat.conversation.widget.ChatImageView;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class ImageSendItemListener implements ChatImageActionListener {

	ImageSendItemListener(ImageSendItemView view) {
		this.view = view;
	}
	final ImageSendItemView view;
	@Override
	public void onImageClick(ChatImageView itemView, int currentStatus) {
		if (view.imageListener != null) {
			view.imageListener.onRetry(view);
		}
	}
	
	@Override
	public void onStatusClick(ChatImageView itemView, int currentStatus) {
		// Status 1 asks for confirmation first, and DeleteConfirmListener then calls onDelete;
		// status 2 cancels at once; any other status is ignored.
		switch (currentStatus) {
		case 1:			
			// The dialog is shown on the top activity from ActivityStackManager, not on this row's
			// context.
			DialogFactory.createTwoButtonTextDialog(
			        ActivityStackManager.getInstance().getTopActivity(), null, ResourceHelper.getString(R.string.chat_item_view_delete_msg),  
			        R.string.cancel, 
			        R.string.ok, 
			        null, 
			        new DeleteConfirmListener(this)).show();
			break;
		case 2:
			if (view.imageListener != null) {
				view.imageListener.onCancel(view);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onImageLongClick(ChatImageView itemView, int currentStatus) {

		if (view.imageListener != null) {
			view.imageListener.onContentLongClick(view);
		}

	}

}
