/*
 * Cancel-button handler for a failed post row: removes the row from its parent and deletes the
 * stored moment with the draft's id.
 */
package com.dorratec.moment;

import android.view.View;
import android.view.ViewGroup;

import com.dorratec.db.helper.MomentsDaoHelper;

class UploadCancelListener implements View.OnClickListener {

	final PostItemView owner;

	UploadCancelListener(PostItemView view) {
		owner = view;
	}

	@Override
	public void onClick(View v) {
		ViewGroup vg = (ViewGroup) owner.getParent();
		// Both steps are skipped if the row is already detached.
		if (vg != null) {
			vg.removeView(owner);
			MomentsDaoHelper.getInstance().deleteMoment(owner.data.itemId);
		}
	}

}
