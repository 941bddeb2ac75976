package com.dorratec.moment;

import android.view.View;

class UploadRetryListener implements View.OnClickListener {

	final PostItemView owner;

	UploadRetryListener(PostItemView view) {
		owner = view;
	}

	@Override
	public void onClick(View v) {
		// reset the draft's progress and status before sending it again
		owner.data.progress = 0;
		// The draft object is changed in place, then resent as the same reference.
		owner.data.status = 3;

		MomentsDataManager.getInstance().sendDraft(owner.data, true);
	}

}
