/*
 * Callback receiving the goods item whose boost button was tapped.
 */
package com.dorratec.boost;

import com.dorratec.db.generated.GiftGoods;

public interface OnBoostSelectedListener {
	public void onSelected(GiftGoods item);
}
