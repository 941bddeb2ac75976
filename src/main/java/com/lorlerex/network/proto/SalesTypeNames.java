/*
 * Turns a sales-type integer into its constant name for display, with no state and no other
 * methods involved. Every listed value has a fixed name, and anything else comes back as plain
 * digits.
 */
package com.lorlerex.network.proto;

public class SalesTypeNames {
	/**
	 * The result depends only on the value, so the order of the cases has no effect. Names are
	 * returned exactly as spelled here, because callers may compare or log them.
	 */
	public static String describe(int value) {
		// Java rejects duplicate case labels at compile time, so a new entry must use a value not
		// already listed here.
		switch (value) {
    	case 0x000003E8:
    		return "LUXY_SALES_TYPE_APPSTORE_SUB_VIP";
    	case 0x000003ED:
    		return "LUXY_SALES_TYPE_GOOGLEPLAY_SUB_VIP";
    	case 0x000003F2:
    		return "MIXY_SALES_TYPE_APPSTORE_SUB_VIP";
    	case 0x000003FC:
    		return "MIXY_SALES_TYPE_GOOGLEPLAY_SUB_VIP";
    	case 0x0000401:
    		return "LUXY_SALES_TYPE_APPSTORE_SUB_MSG";
    	case 0x0000406:
    		return "LUXY_SALES_TYPE_GOOGLEPLAY_SUB_MSG";
    	case 0x0000407:
    		return "LUXY_SALES_TYPE_PAYPAL_SUB_MSG";
    	case 0x000040B:
    		return "LUXY_SALES_TYPE_APPSTORE_SUB_RECOMMENDFILTER";
    	case 0x0000410:
    		return "LUXY_SALES_TYPE_GOOGLEPLAY_SUB_RECOMMENDFILTER";
    	case 0x0000411:
    		return "LUXY_SALES_TYPE_PAYPAL_SUB_RECOMMENDFILTER";
    	case 0x0000415:
    		return "MIXY_SALES_TYPE_APPSTORE_SUB_RECOMMENDFILTER";
    	case 0x000041A:
    		return "HIFT_SALES_TYPE_APPSTORE_SUB_VIP";
    	case 0x000041F:
    		return "HIFT_SALES_TYPE_GOOGLEPLAY_SUB_VIP";
    	case 0x0000424:
    		return "LUXY_SALES_TYPE_APPSTORE_CONSUME_COINS";
    	case 0x0000429:
    		return "LUXY_SALES_TYPE_GOOGLEPLAY_CONSUME_COINS";
    	case 0x000042A:
    		return "LUXYHD_SALES_TYPE_APPSTORE_CONSUME_COINS";
    	case 0x000042B:
    		return "LUXYHD_SALES_TYPE_APPSTORE_SUB_VIP";
    	case 0x000042C:
    		return "LUXYHD_SALES_TYPE_APPSTORE_SUB_RECOMMENDFILTER";
    	case 0x000042D:
    		return "LUXY_SALES_TYPE_APPSTORE_UNDO";
    	case 0x000042E:
    		return "LUXY_VIRTUAL_GOODS_ROSE";
    	case 0x000042F:
    		return "LUXYHD_SALES_TYPE_APPSTORE_UNDO";
    	case 0x0000430:
    		return "LUXY_SALES_TYPE_GOOGLEPLAY_SUB_UNDO";
    	case 0x0000433:
    		return "LUXY_VIRTUAL_GOODS_BOOST";
    	case 0x0000438:
    		return "LUXY_SALES_TYPE_PAYPAL_CONSUME_CONIS";
    	case 0x0000439:
    		return "LUXY_SALES_TYPE_PAYPAL_CONSUME_CONIS_OFF";
    	case 0x000043D:
    		return "LUXY_VIRTUAL_GOODS_EARN_COINS";
    	case 0x0000442:
    		return "LUXY_VIRTUAL_GOODS_FIX";
    	case 0x0000447:
    		return "LUXY_VIRTUAL_GOODS_BUY_VIP_GET_COINS";
    	case 0x000044C:
    		return "MIXY_SALES_TYPE_GOOGLEPLAY_SUB_RECOMMENDFILTER";
    	case 0x0000456:
    		return "LUXY_VIRTUAL_GOODS_ROSE_SPECAIL";
    	case 0x0000457:
    		return "LUXY_VIRTUAL_GOODS_UNDO";
    	case 0x0000458:
    		return "LUXY_VIRTUAL_GOODS_VOUCHIN";
    	case 0x00004B0:
    		return "TRUSTER_SALES_TYPE_APPSTORE_PAYWALL";
    	case 0x00007DA:
    		return "MIXY_SALES_TYPE_APPSTORE_CONSUME_COINS";
    	case 0x00007DB:
    		return "MIXY_SALES_TYPE_GOOGLEPLAY_CONSUME_COINS";
    	case 0x00007E4:
    		return "MIXY_VIRTUAL_GOODS_ROSE";
    	case 0x00007EE:
    		return "MIXY_VIRTUAL_GOODS_BOOST";
    	case 0x0000834:
    		return "DORRATEC_SALES_TYPE_APPSTORE_SUB_RECOMMENDFILTER";
    	case 0x0000835:
    		return "DORRATEC_SALES_TYPE_APPSTORE_SUB_VIP";
    	case 0x0000836:
    		return "DORRATEC_SALES_TYPE_GOOGLEPLAY_SUB_VIP";
    	case 0x0000837:
    		return "DORRATEC_SALES_TYPE_GOOGLEPLAY_SUB_RECOMMENDFILTER";
    	case 0x0000838:
    		return "DORRATEC_SALES_TYPE_APPSTORE_CONSUME_COINS";
    	case 0x0000839:
    		return "DORRATEC_SALES_TYPE_GOOGLEPLAY_CONSUME_COINS";
    	case 0x000083E:
    		return "DJ_SALES_TYPE_APPSTORE_SUB_RECOMMENDFILTER";
    	case 0x000083F:
    		return "DJ_SALES_TYPE_APPSTORE_SUB_VIP";
    	case 0x0000840:
    		return "DJ_SALES_TYPE_GOOGLEPLAY_SUB_VIP";
    	case 0x0000841:
    		return "DJ_SALES_TYPE_GOOGLEPLAY_SUB_RECOMMENDFILTER";
    	case 0x0000842:
    		return "DJ_SALES_TYPE_APPSTORE_CONSUME_COINS";
    	case 0x0000843:
    		return "DJ_SALES_TYPE_GOOGLEPLAY_CONSUME_COINS";
    	case 0x0000848:
    		return "BLACUPID_SALES_TYPE_APPSTORE_SUB_RECOMMENDFILTER";
    	case 0x0000849:
    		return "BLACUPID_SALES_TYPE_APPSTORE_SUB_VIP";
    	case 0x000084A:
    		return "BLACUPID_SALES_TYPE_GOOGLEPLAY_SUB_VIP";
    	case 0x000084B:
    		return "BLACUPID_SALES_TYPE_GOOGLEPLAY_SUB_RECOMMENDFILTER";
    	case 0x000084C:
    		return "BLACUPID_SALES_TYPE_APPSTORE_CONSUME_COINS";
    	case 0x000084D:
    		return "BLACUPID_SALES_TYPE_GOOGLEPLAY_CONSUME_COINS";
		// Unlisted values, including negative ones, fall back to their decimal text, so
		// describe(-1) gives "-1" and describe(7) gives "7". A caller can recognise an unnamed
		// value because its result is all digits.
		default:
			return String.valueOf(value);
		}
	}
}
