/*
 * Stores the ethnicity picked in RegisterView's list dialog on the profile and the ethnicity row,
 * then closes the dialog.
 */
package com.dorratec.register;

import android.content.DialogInterface;

import com.spa.dorratec.R;

class EthnicityDialogListener implements DialogInterface.OnClickListener {
    final RegisterView owner;
    EthnicityDialogListener(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] allEthnicities = owner.getResources().getStringArray(
                R.array.ethnicity);
        // which indexes the same R.array.ethnicity that RegisterView used to fill the dialog, so
        // position and label match.
        String ethnicity = allEthnicities[which];
        owner.profile.ethnicity = ethnicity;
        owner.ethnicityItem.setContent(ethnicity);
        dialog.dismiss();
    }
}
