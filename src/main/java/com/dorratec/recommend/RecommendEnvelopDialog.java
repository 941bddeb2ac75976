/*
 * A transparent, full-screen dialog that shows a RecommendEnvelopView for a letter and client id,
 * and starts the view's slide-out right away. Its talk and ignore buttons call an optional
 * EnvelopActionListener and then dismiss the dialog.
 */
package com.dorratec.recommend;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorratec.ui.dialog.BaseDialog;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.network.proto.SessionRecord;
import com.spa.dorratec.R;

public class RecommendEnvelopDialog extends BaseDialog {

	/**
	 * Package-visible so the button listeners can read it at click time; it may be null.
	 */
	EnvelopActionListener actionListener;

	public RecommendEnvelopDialog(Activity context, int clientId, SessionRecord letter) {
		super(context);

		setTransparentBackground();
		RecommendEnvelopView view = createEnvelopView(clientId, letter);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Moves the envelop down by the screen height minus foldedMarginBottom; the rest of the
		// animation chain follows from the end of this move.
		view.slideOutEnvelop(ScreenUtils.getScreenHeight());
	}

	private RecommendEnvelopView createEnvelopView(int clientId, SessionRecord letter) {
		// Inflated without a parent; the match-parent layout params are supplied when it is set as
		// content.
		RecommendEnvelopView view = (RecommendEnvelopView) LayoutInflater.from(getContext()).inflate(R.layout.recommend_envelop_view, null);

		// bindLetter must run before slideOutEnvelop, because it looks up envelopWrapper and the
		// other child views that the animations use.
		view.bindLetter(clientId, letter);

		view.findViewById(R.id.recommend_letter_talk_button).setOnClickListener(new EnvelopTalkClickListener(this, clientId));
		view.findViewById(R.id.recommend_letter_ignore_button).setOnClickListener(new EnvelopIgnoreClickListener(this));

		return view;
	}

	public void setActionListener(EnvelopActionListener actionListener) {
		this.actionListener = actionListener;
	}
}
