/*
 * Forwards clicks on the verification row to the owner's listener, which is read at click time; a
 * null listener drops the click.
 */
package com.dorratec.verify;

import android.view.View;

class VerifyMainViewClickListener implements View.OnClickListener { 	
		final VerifyMainView owner;
		
		VerifyMainViewClickListener(VerifyMainView view) {
			owner = view;
		}
		
		@Override
		public void onClick(View v) {
				if (owner.listener != null) {
					owner.listener.onVerifyPhotoClick();
				}
		}
	}
