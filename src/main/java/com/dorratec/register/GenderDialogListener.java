/*
 * Applies the gender picked in RegisterView's list dialog and closes the dialog.
 */
package com.dorratec.register;

import android.content.DialogInterface;

import com.dorratec.profile.Profile;
import com.spa.dorratec.R;

class GenderDialogListener implements DialogInterface.OnClickListener {
    final RegisterView owner;
    GenderDialogListener(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] genders = owner.getResources().getStringArray(R.array.gender);
        // The profile keeps the code from Profile.genderToCode, while the row shows the readable
        // label from the same R.array.gender the dialog was built from.
        String gender = Profile.genderToCode(genders[which]);
        owner.profile.gender = gender;
        owner.genderItem.setContent(genders[which]);
        dialog.dismiss();
    }
}
