/*
 * Hosts a ChatGroupFragment in temp-group mode with the fragment's own title bar hidden. It shows
 * the temp-group title itself, uses the fragment's page id as its own, and passes every activity
 * result on to the fragment.
 */
package com.dorratec.chat.group;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.spa.dorratec.R;

public class ChatTempGroupActivity extends BaseActivity {

	private ChatGroupFragment groupFragment = null;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		super.initContent(savedInstanceState);

		startSlideMode((byte) 1);
		setContentView(R.layout.chat_temp_group_activity);

		groupFragment = ChatGroupFragment.newInstance(true, false);
		// Hides the fragment's title bar so only the activity title shows; titleBar is not set
		// yet, so the flag takes effect in the fragment's initViews.
		groupFragment.setInTab(false);

		pageId = groupFragment.getPageId();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.replace(R.id.chat_temp_group, groupFragment);
		fragmentTransaction.commit();

		setTitleSequence(2,
				getResources().getString(R.string.temp_group), 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded by hand so the fragment's handling of request code 9 can open the
		// chosen profile.
		groupFragment.onActivityResult(requestCode, resultCode, data);
	}


}
