/*
 * Data for one coin list entry; lastWord returns the name's last space-separated token, e.g. "Buy
 * 100" gives "100", or null for an empty name.
 */
package com.dorratec.coins;

import android.text.TextUtils;

public class CoinItem
{
	public String name = null;
	public String description = null;
	public boolean selected = false;
	public int index = -1;

	public String lastWord()
	{
		if (TextUtils.isEmpty(name))
		{
			return null;
		}
		String[] parts = name.split(" ");
		return parts[parts.length-1];
	}
}
