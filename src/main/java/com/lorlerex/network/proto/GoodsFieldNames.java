/*
 * Maps a goods field number to a readable constant name: numbers 1 to 16 each have a fixed name,
 * and any other number falls through the switch.
 */
package com.lorlerex.network.proto;

public class GoodsFieldNames {
	public static String getFieldName(int field) {
		switch (field) {
		case 1:
			return "G_SALES_TYPE";
		case 2:
			return "G_GOODS_ID";
		case 3:
			return "G_GOODS_PICURL";
		case 4:
			return "G_GOODS_NAME";
		case 5:
			return "G_GOODS_COUNT";
		case 6:
			return "G_GOODS_PRICE";
		case 7:
			return "G_GOODS_MONEY";
		case 8:
			return "G_GOODS_USEDAY";
		case 9:
			return "G_GOODS_TIMES";
		case 10:
			return "G_GOODS_FEATURE";
		case 11:
			return "G_GOODS_PROMOTION";
		case 12:
			return "G_GOODS_PROMOTION_PRICE";
		case 13:
			return "G_GOODS_PROMOTION_MONEY";
		case 14:
			return "G_GOODS_PRODUCEID";
		case 15:
			return "G_GOODS_FLASH";
		case 16:
			return "G_GOODS_ISNEW";
		}
		// Unmatched numbers, zero and negatives included, come back as decimal text, so 17 gives
		// "17".
		return String.valueOf(field);
	}
}
