/*
 * Builds the shared row for an outgoing chat message: a right-aligned horizontal row, inflated
 * from a layout, that holds a progress indicator, a fail icon and a content layout that subclasses
 * fill through addContent. Long-clicks on the content and clicks on the fail icon go through small
 * helper listener classes to one BaseSendItemViewListener, which may be null. The progress
 * indicator starts and stops together with its visibility, and again when the view is attached to
 * or detached from a window.
 */
package com.dorratec.chat.conversation.sendItem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.ui.widget.AlarmProgressView;
import com.spa.dorratec.R;

public class BaseSendItemView extends LinearLayout {
	
	private AlarmProgressView progressView;
	private ImageView failIcon;
	protected LinearLayout contentLayout;
	/**
	 * Package-private so the helper listener classes can read it at click time; when null, clicks
	 * are ignored and long-clicks report unhandled.
	 */
	BaseSendItemViewListener listener;
	
	public BaseSendItemView(Context context) {
		super(context);
		
		// RecyclerView layout params with full width and wrapped height, so the row is laid out as
		// a list item.
		this.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		
		int ypadding = getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_y_padding);
		this.setPadding(0, ypadding, 0, ypadding);
		
		LayoutInflater.from(context).inflate(R.layout.base_send_item, this);
		
		progressView = (AlarmProgressView) findViewById(R.id.base_send_item_progress);
		
		failIcon = (ImageView) findViewById(R.id.base_send_item_fail_icon);
		failIcon.setOnClickListener(new FailIconClickListener(this));
		LinearLayout contentLayout_ = (LinearLayout) findViewById(R.id.base_send_item_content_layout);
		contentLayout = contentLayout_;
		contentLayout.setOnLongClickListener(new ContentLongClickListener(this));
		
	}
	
	public void setBaseSendItemViewListener(BaseSendItemViewListener listener_) {
		listener = listener_;
	}
	
	/**
	 * With null params the child gets the layout's default params from addView(View).
	 */
	public void addContent(View view, LinearLayout.LayoutParams params) {
		if (params != null) {
			contentLayout.addView(view, params);
		} else {
			contentLayout.addView(view);
		}
	}
	
	/**
	 * Visibility and animation change together, because onAttachedToWindow relies on visibility to
	 * decide whether to restart the animation.
	 */
	public void setLoading(boolean isLoading) {
		if (isLoading) {
			progressView.setVisibility(View.VISIBLE);
			progressView.startProgress();
		} else {
			progressView.setVisibility(View.GONE);
			progressView.stopProgress();
		}
	}
	
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // A row detached while loading, as happens when a list recycles it, had its progress
        // stopped, and its visibility is the only record that the progress should resume.
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.startProgress();
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressView.stopProgress();
    }
	
	/**
	 * Hiding uses INVISIBLE rather than GONE, so the icon keeps its space and the content does not
	 * shift sideways.
	 */
	public void setFailIconVisible(boolean bShow) {
		if (bShow) {
			failIcon.setVisibility(View.VISIBLE);
		} else {
			failIcon.setVisibility(View.INVISIBLE);
		}
	}
}
