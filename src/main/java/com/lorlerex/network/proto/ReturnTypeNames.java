/*
 * Maps a return-code integer to its constant name for logs or display. Any value it does not list
 * comes back as its decimal digits, so describe(42) returns "42".
 */
package com.lorlerex.network.proto;

public class ReturnTypeNames {
	public static String describe(int value) {
		switch (value) {
		case 0x0000000:
			return "S_RETURNTYPE_SUCCESS";
    	case 0x0002710:
    		return "S_RETURNTYPE_VERIFY_ERROR";
    	case 0x0002711:
    		return "S_RETURNTYPE_PARAMERR";
    	case 0x0002712:
    		return "S_RETUNRTYPE_MYREPEAT";
    	case 0x0002713:
    		return "S_RETURNTYPE_FAILED";
    	case 0x0002714:
    		return "S_RETURNTYPE_OTHERREPEATEDCLI";
    	case 0x0002774:
    		return "S_RETUNRTYPE_OTHERREPEAT";
    	case 0x0002775:
    		return "S_RETURNTYPE_APPLEFAILED";
    	case 0x0002776:
    		return "S_RETURNTYPE_APPSTORE_PRODUCTID_ERROR";
		default:
			return String.valueOf(value);
		}
	}
}
