/*
 * Row showing one moment draft being posted: a thumbnail on the left and an action area that shows
 * either a progress bar or a failure message with retry and cancel buttons. setData binds the
 * draft and its image, and setProcess feeds upload progress into a ProgressBarView made on first
 * use. updateState handles the end of an upload by checking the stored failed moments. A match
 * shows the failure controls; otherwise the row removes itself from its parent. The retry and
 * cancel listeners read the draft through the data field.
 */
package com.dorratec.moment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.db.helper.MomentsDaoHelper;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

import java.util.List;

public class PostItemView extends FrameLayout {

	LinearLayout rootLayout = null;
	SimpleDraweeView imageView = null;
	LinearLayout actionLayout = null;

	FrameLayout successLayout = null;
	SpaTextView successText = null;

	ProgressBarView progressView;

	/**
	 * Set by setData; isUploading and the retry and cancel listeners read it, so it must be set
	 * before those run.
	 */
	MomentDraft data;
	/**
	 * Highest progress shown so far; setProcess uses it as a floor so the bar never moves
	 * backwards.
	 */
	int progress = 0;

	public PostItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		rootLayout = new LinearLayout(getContext());
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.moment_post_item_bg));
		// Both layers share one fixed height; the success layer, added second, sits on top within
		// this FrameLayout.
		addView(rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.moment_post_item_height)));

		// the success layout
		successLayout = new FrameLayout(getContext());
		successLayout.setBackgroundResource(R.color.moment_post_item_success_bkg);
		addView(successLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.moment_post_item_height)));
		successText = new SpaTextView(getContext());
		successText.setGravity(Gravity.CENTER);
		Drawable sucesssIcon = ResourceHelper.getDrawable(R.drawable.moment_post_item_success_icon);
		// Compound drawables need explicit bounds, so the icon's intrinsic size is used.
		sucesssIcon.setBounds(0, 0, sucesssIcon.getIntrinsicWidth(), sucesssIcon.getIntrinsicHeight());
		successText.setCompoundDrawables(sucesssIcon, null, null, null);
		successText.setCompoundDrawablePadding(ResourceHelper.getDimensionPixelSize(R.dimen.moment_post_item_success_compound_left_padding));
		successText.setTextColor(ResourceHelper.getColor(R.color.moment_post_item_success_text_color));
		successText.setText(R.string.moment_post_item_success_text);
		successText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.moment_post_item_success_text_size));
		successLayout.addView(successText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.moment_post_item_height), Gravity.CENTER));
		successLayout.setVisibility(View.GONE);

		imageView = new SimpleDraweeView(getContext());
		imageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).setPlaceholderImage(getResources().getDrawable(R.drawable.imageview_placeholder_image), ScalingUtils.ScaleType.CENTER_CROP).build());
		LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.moment_post_item_icon_height), getResources().getDimensionPixelSize(R.dimen.moment_post_item_icon_height));
		lpImage.gravity = Gravity.CENTER_VERTICAL;
		lpImage.leftMargin = getResources().getDimensionPixelSize(R.dimen.moment_post_item_icon_margin_left);
		lpImage.rightMargin = getResources().getDimensionPixelSize(R.dimen.moment_post_item_icon_margin_right);
		rootLayout.addView(imageView, lpImage);

		actionLayout = new LinearLayout(getContext());
		actionLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Weight 1 lets the action area fill the width left after the thumbnail and its margins.
		LinearLayout.LayoutParams lpAction = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		rootLayout.addView(actionLayout, lpAction);

		setOnClickListener(new PostItemClickListener(this));
	}

	public void setData(MomentDraft item) {
		data = item;
		// item is dereferenced at once, so a null draft throws; filePath becomes the thumbnail
		// Uri.
		imageView.setImageURI(ValueUtils.toUri(data.filePath));
	}

	public void showProgress() {
		// The bar is made once and reused; removeAllViews detaches it first, because a view that
		// already has a parent cannot be added again.
		if (progressView == null) {
			progressView = new ProgressBarView(this, getContext());
		}
		actionLayout.removeAllViews();
		LinearLayout.LayoutParams lpProgress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.moment_post_item_progress_height));
		lpProgress.gravity = Gravity.CENTER;
		lpProgress.rightMargin = getResources().getDimensionPixelSize(R.dimen.moment_post_item_icon_margin_right);
		actionLayout.addView(progressView, lpProgress);
	}

	public void showFailed() {
		// Clears the progress bar or an earlier failure row, so repeated calls do not stack
		// controls.
		actionLayout.removeAllViews();
		int clickSize = getResources().getDimensionPixelSize(R.dimen.moment_post_item_click_height);

		// add failed text
		SpaTextView sucessText = new SpaTextView(getContext());
		sucessText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.moment_card_likes_text_size));
		sucessText.setTextColor(ResourceHelper.getColor(R.color.moment_post_item_text_color));
		sucessText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		sucessText.setText("Upload Failed");
		LinearLayout.LayoutParams lpFailed = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		actionLayout.addView(sucessText, lpFailed);

		// add retry button
		ImageView retry = new ImageView(getContext());
		retry.setImageDrawable(getResources().getDrawable(R.drawable.post_moment_retry));
		// Retry resets the draft's progress and status and sends it again through
		// MomentsDataManager.
		retry.setOnClickListener(new UploadRetryListener(this));
		LinearLayout.LayoutParams lpRetry = new LinearLayout.LayoutParams(clickSize, clickSize);
		lpRetry.rightMargin = getResources().getDimensionPixelSize(R.dimen.moment_post_item_click_margin);
		lpRetry.gravity = Gravity.CENTER_VERTICAL;
		actionLayout.addView(retry, lpRetry);

		// add cancel button
		ImageView cancel = new ImageView(getContext());
		cancel.setImageDrawable(getResources().getDrawable(R.drawable.post_moment_cancel));
		// Cancel removes this row and deletes the stored moment with the draft's id.
		cancel.setOnClickListener(new UploadCancelListener(this));

		LinearLayout.LayoutParams lpCancel = new LinearLayout.LayoutParams(clickSize, clickSize);
		lpCancel.rightMargin = getResources().getDimensionPixelSize(R.dimen.moment_post_item_click_margin);
		lpCancel.gravity = Gravity.CENTER_VERTICAL;
		actionLayout.addView(cancel, lpCancel);
	}

	public void setProcess(int i) {
		// Runs on every call and rebuilds the action area, so a failure row is replaced by the bar
		// as soon as progress arrives.
		showProgress();
		// Example: after 40, a call with 30 still draws 40, while a call with 55 moves the bar to
		// 55 and makes 55 the new floor.
		if (i < progress) {
			i = progress;
		}
		progressView.setProgress(i);
		progress = i;
	}

	public void updateState() {
		// A draft found among the failed moments gets the failure controls; any other draft's row
		// removes itself, and that step is skipped if the row has no parent.
		if (isUploading()) {
			showFailed();
		} else {
			ViewGroup vg = (ViewGroup) getParent();
			if (vg != null) {
				vg.removeView(this);
			}
		}
	}

	public boolean isUploading() {
		// Reads the failed moments from the DAO singleton on each call; a null or empty list
		// counts as no match.
		List<MomentRecord> failedList = MomentsDaoHelper.getInstance().getFailedMoments();
		if (failedList != null && failedList.size() != 0) {
			// check item
			for (MomentRecord m : failedList) {
				// Records with an empty id are skipped, and ids are compared ignoring case.
				if (!TextUtils.isEmpty(m.getItemId()) && m.getItemId().equalsIgnoreCase(data.itemId)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
}
