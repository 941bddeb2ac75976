/*
 * Receives the clicked view and its index from single-choice dialog items.
 */
package com.lorlerex.ui;

import android.view.View;

public interface ItemClickCallback {
	public void onItemClick(View v,int position);
}
