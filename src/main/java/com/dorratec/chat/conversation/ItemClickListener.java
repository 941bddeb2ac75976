/*
 * Callback receiving the adapter position and the clicked view.
 */
package com.dorratec.chat.conversation;

import android.view.View;

public interface ItemClickListener {
	void onItemClick(int position, View view);
}
