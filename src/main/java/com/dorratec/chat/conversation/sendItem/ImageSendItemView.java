/*
 * Outgoing image message row. The base bubble loses its padding and background and holds a single
 * ChatImageView, whose actions ImageSendItemListener routes to the image listener. bind copies
 * into that view the size, a display state derived from the message status, and the local file
 * path; while the status is 0 it also shows a clamped upload progress.
 */
package com.dorratec.chat.conversation.sendItem;

import android.content.Context;

import com.dorratec.chat.conversation.model.ImageMessageItem;
import com.dorratec.chat.conversation.widget.ChatImageView;
import com.dorratec.db.generated.ChatConversation;
import com.lorlerex.common.ValueUtils;

public class ImageSendItemView extends BaseSendItemView {
	
	/**
	 * Read directly by ImageSendItemListener and DeleteConfirmListener; may be null, and both
	 * check for that.
	 */
	ImageSendItemViewListener imageListener;
	private ChatImageView     imageItem;
	
	public ImageSendItemView(Context context) {
		super(context);
		
    	contentLayout.setPadding(0, 0, 0, 0);
		contentLayout.setBackgroundDrawable(null);
		imageItem = new ChatImageView(getContext(), true, new ImageSendItemListener(this));
		addContent(imageItem, null);
		
	}
	
	public void setImageSendItemViewListener(ImageSendItemViewListener listener) {
		imageListener = listener;
		// Registering the same object as the base listener means fail-icon clicks and content
		// long-clicks reach it too.
		setBaseSendItemViewListener(imageListener);
	}
	
	public void bind(ImageMessageItem item) {
	    final ChatConversation messageItem = item.data;
	    
	    imageItem.setImageSize(messageItem);
        
        // Status 0 maps to state 1 plus progress, status 2 to state 2, and every other status to
        // state 3.
        if (messageItem.getStatus().intValue() == 0) {
            imageItem.setCurrentState(1);
            updateUploadProgress(item); 
        } else if (messageItem.getStatus().intValue() == 2) {
            imageItem.setCurrentState(2);
        } else {
            imageItem.setCurrentState(3);
        }
        imageItem.getImageView().setImageURI(ValueUtils.toUri(item.getFilePath()));
	}
	
    private void updateUploadProgress(ImageMessageItem item) {
        final ChatConversation messageItem = item.data;
        
        final int progress = item.getProgress();
		// Re-checks status 0, so a call for any other status leaves the progress untouched.
		if (messageItem.getStatus().intValue() == 0) {	
			// The shown value is clamped to the range 20 to 90: a progress of 95 shows as 90, 5
			// shows as 20, and 50 stays 50.
			if (progress >= 90) { // keep progress at 90%
			    imageItem.setUploadProgress(90);
			} else if (progress < 20) { // keep progress at 20%
			    imageItem.setUploadProgress(20);
			} else {
			    imageItem.setUploadProgress(progress);
			}
		}
    }
	
}
