/*
 * Holds one like-list row: its type, the LikeList entry, the entry's uin, the profile found for
 * it, an isLast flag and header fields (round and roundTitle). fromRecord is the only way to
 * create one, and it always yields a type 1 person row.
 */
package com.dorratec.recommend.likelist;

import com.dorratec.db.generated.LikeList;
import com.lorlerex.network.proto.SessionRecord;

public class LikeListItem {
	public byte type = 1;
	public boolean isLast = false;
	public LikeList like = null;
	public String uin = null;
	public SessionRecord user = null;
	public int round = 0;
	public String roundTitle = null;

	private LikeListItem() {
	}

	public static LikeListItem fromRecord(LikeList like,SessionRecord sp) {
		LikeListItem item = new LikeListItem();
		item.type = 1;
		item.like = like;
		item.uin = like.getUin();
		item.user = sp;
		return item;
	}

	/**
	 * Two items are equal when their uin values are equal, including when both are null. All other
	 * fields are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof LikeListItem)) return false;
		if (this == o) return true;
		String oequal = this.uin;
		String nequal = ((LikeListItem) o).uin;
		if (oequal == null && nequal == null) return true;
		if (oequal == null || nequal == null) return false;
		return oequal.equals(nequal);
	}

}
