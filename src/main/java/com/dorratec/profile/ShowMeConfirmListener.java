/*
 * OK handler of the Show Me dialog. It copies the two checkboxes into manFilter and womanFilter as
 * 1 or 0 and refreshes the row text; with neither box checked, both filters become 0.
 */
package com.dorratec.profile;

import android.content.DialogInterface;

class ShowMeConfirmListener implements DialogInterface.OnClickListener {
	ShowMeConfirmListener(DiscoveryPreferencesView view) { outer = view; }

	@Override
	public void onClick(DialogInterface dlg, int which) {
		// 检查选择情况
		outer.manFilter = outer.showMeView.isManChecked() ? 1 : 0;
		outer.womanFilter = outer.showMeView.isWomanChecked() ? 1 : 0;

		// 将选择的展现填入ItemView
		outer.showMeItem.setContent(outer.genderText(outer.manFilter, outer.womanFilter));
	}

	final DiscoveryPreferencesView	outer;
}
