/*
 * Image message bubble that stacks a Fresco image, a dimming overlay, a circular status icon and a
 * left or right bubble frame in one frame layout. Callers size it from a record with setImageSize,
 * then drive it with setCurrentState and, while uploading, setUploadProgress. The state field
 * decides which icon shows and which clicks are wired, and it is passed to the listener on every
 * tap and long press.
 */
package com.dorratec.chat.conversation.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratec.db.generated.ChatConversation;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lorlerex.common.DataCodec;
import com.lorlerex.common.ScreenUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

public class ChatImageView extends FrameLayout implements View.OnClickListener {
	private SimpleDraweeView imageView = null;
	private ImageView bubbleView = null;
	CircleProgressView progressView = null;
	private View overlay = null;
	/**
	 * Last value given to setCurrentState; also read by ImageLongClickListener and by
	 * setUploadProgress, which acts only while it is 1.
	 */
	int state = 0;
	ChatImageActionListener listener = null;
	private boolean isRight = false;

	public ChatImageView(Context context, boolean isRight, ChatImageActionListener l) {
		super(context);
		this.isRight = isRight;
		listener = l;
		imageView = new SimpleDraweeView(context);
		imageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
				.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
				.setPlaceholderImage(getResources().getDrawable(R.drawable.imageview_placeholder_image), ScalingUtils.ScaleType.CENTER_CROP)
				.build());
		// Children draw in the order they are added, so the bubble frame added last covers the
		// image, overlay and status icon.
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		overlay = new View(getContext());
		overlay.setBackgroundResource(R.color.chat_conversation_state_icon_bkg);
		addView(overlay, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		progressView = new CircleProgressView(this, context);
		progressView = new CircleProgressView(this, context);
		addView(progressView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		progressView.setVisibility(View.GONE);
		progressView.setOnClickListener(this);
		bubbleView = new ImageView(context);
		bubbleView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(bubbleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
		if (isRight) {
			bubbleView.setImageResource(R.drawable.chat_image_bg_right);
		} else {
			bubbleView.setImageResource(R.drawable.chat_image_bg_left);
		}
	}
	public SimpleDraweeView getImageView() {
		return imageView;
	}
	
	/**
	 * Fits the image within half the screen width and a third of its height, keeping the aspect
	 * ratio, and applies that size to the image, bubble and overlay.
	 */
	public void setImageSize(ChatConversation chat) {
		int w = 0;
		int h = 0;
		String url = (String)DataCodec.deserialize(chat.decryptPayload());
		int maxWidth = (int)(ScreenUtils.getScreenWidth() * 0.5f);
		int maxHeight = (int)(ScreenUtils.getScreenHeight() * 0.33f);
		int realWidth = 0;
		int realHeight = 0;
		// The stored height is read from the message type field and the width from the priority
		// field; a null field leaves that value at 0.
		if (chat.getMessageType() != null) {
			realHeight = chat.getMessageType();
		}
		if (chat.getPriority() != null) {
			realWidth = chat.getPriority();
		}
		// without stored dimensions, read them from the image file
		if (realHeight == 0 || realWidth == 0) {
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Decoding with inJustDecodeBounds reads only the image size, without allocating a
			// bitmap.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(url, option);
			realWidth = option.outWidth;
			realHeight = option.outHeight;
		}
		// Portrait images take the full max height, while landscape and square ones take the full
		// max width. On a 1080x1920 screen (max 540x633) an 800x600 image becomes 540x405 and a
		// 600x1200 one becomes 316x633; a zero divisor gives 0.
		if (realHeight > realWidth) {
			h = maxHeight;
			w = realHeight == 0 ? 0 : realWidth * maxHeight / realHeight;
		} else {
			w = maxWidth;
			h = realWidth == 0 ? 0 : realHeight * maxWidth / realWidth;
		}
		imageView.getLayoutParams().width = w;
		imageView.getLayoutParams().height = h;
		
		bubbleView.getLayoutParams().width = w;
		bubbleView.getLayoutParams().height = h;
		overlay.getLayoutParams().width = w;
		overlay.getLayoutParams().height = h;
		// The layout params are changed in place, so requestLayout is needed for the new size to
		// apply.
		requestLayout();
	}
	
	// state 1 shows the upload progress, 2 and 4 show the failure icon
	public void setCurrentState(int newState) {
		state = newState;
		// Each call clears the image click listener and re-adds it only in states 1 to 5, so state
		// 0 and unknown states leave the image untappable; a new long-click listener is set in
		// every state.
		imageView.setOnClickListener(null);
		imageView.setOnLongClickListener(new ImageLongClickListener(this));
		switch (state) {
		case 0:
			setStatusViewVisibility(View.GONE);
			break;
		case 2:
			imageView.setOnClickListener(this);
			setStatusViewVisibility(View.VISIBLE);
			progressView.setImageResource(R.drawable.chat_conversation_item_upload_image_fail_icon);
			progressView.setProgressVisible(false);
			break;
		case 1:
			imageView.setOnClickListener(this);
			setStatusViewVisibility(View.VISIBLE);
			progressView.setImageResource(R.drawable.chat_conversation_item_cancel_icon);
			progressView.setProgressVisible(true);
			break;
		case 3:
			imageView.setOnClickListener(this);
			setStatusViewVisibility(View.GONE);
			break;
		case 5:
			imageView.setOnClickListener(this);
			setStatusViewVisibility(View.GONE);
			break;
		case 4:
			imageView.setOnClickListener(this);
			progressView.setOnClickListener(this);
			setStatusViewVisibility(View.VISIBLE);
			progressView.setImageResource(R.drawable.chat_conversation_item_upload_image_fail_icon);
			progressView.setProgressVisible(false);
			break;
		// Unknown states change no visibility, so the overlay and icon keep whatever the previous
		// state showed.
		default:
			break;
		}
	}

	private void setStatusViewVisibility(int visibility) {
		overlay.setVisibility(visibility);
		progressView.setVisibility(visibility);
	}

	public void setUploadProgress(int progress) {
		// Values are percents, so 45 becomes 0.45 and draws a 162 degree arc; calls in any state
		// other than 1 are ignored.
		if (state == 1) {
			progressView.setVisibility(View.VISIBLE);
			progressView.setProgress((float)progress / 100);
			// At 100 the arc gives way to the success icon, which fades out over one second, after
			// which ProgressFadeListener hides it; the state field stays 1.
			if (progress == 100) {
				progressView.setVisibility(View.VISIBLE);
				progressView.setProgressVisible(false);
				progressView.setImageResource(R.drawable.chat_conversation_item_upload_success_icon);
				ObjectAnimator animator = ObjectAnimator.ofFloat(progressView, "alpha", new float[]{1.0F, 0.0F});
				animator.setDuration(1000L);
				animator.addListener(new ProgressFadeListener(this));
				animator.start();
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Status icon taps reach the listener only in states 1, 2 and 4, while image taps are
		// forwarded in any state once their listener is attached.
		if (v == progressView) {
			switch (state) {
			case 2:
			case 1:
			case 4:
				if (listener != null) {
					listener.onStatusClick(this, state);
				}
				break;
			default:
				break;
			}
		} else if (v == imageView) {
			if (listener != null) {
				listener.onImageClick(this, state);
			}
		}
	}
}
