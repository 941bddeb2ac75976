/*
 * Defines integer codes 1 through 12 for gift kinds and turns a code back into the name of its
 * constant.
 */
package com.lorlerex.network.proto;

public class GiftType {
    /**
     * Plain int constants, not an enum, so any int can reach nameOf; a new constant needs its own
     * case there or it comes out as a number.
     */
    public static final int GIFT_ROSE = 1;
    public static final int GIFT_MULTI_ROSE = 2;
    public static final int GIFT_SPECIAL_ROSE = 3;
    public static final int GIFT_SPECIAL_THANKSGIVING_ROSE = 4;
    public static final int GIFT_SPECIAL_CHRISTMAS_ROSE = 5;
    public static final int GIFT_SPECIAL_VALENTINES_ROSE = 6;
    public static final int GIFT_SPECIAL_GREEN_ROSE = 7;
    public static final int GIFT_SPECIAL_BLUE_ROSE = 8;
    public static final int GIFT_SPECIAL_DIAMOND_ROSE = 9;
    public static final int GIFT_SPECIAL_FIRE_ROSE = 10;
    public static final int GIFT_SPECIAL_REAL_ROSE = 11;
    public static final int GIFT_SPECIAL_ALOHA_ROSE = 12;

    /**
     * 根据GIFT TYPE 整型值返回各礼物对应的字符串名称
     * 
     * @param type the value
     * @return the name, or the decimal string of the value if it is unknown
     */
    public static String nameOf(int type) {
        // Each case returns the constant's own identifier as text, e.g. nameOf(3) returns
        // "GIFT_SPECIAL_ROSE".
        switch (type) {
            case GIFT_ROSE:
                return "GIFT_ROSE";
            case GIFT_MULTI_ROSE:
                return "GIFT_MULTI_ROSE";
            case GIFT_SPECIAL_ROSE:
                return "GIFT_SPECIAL_ROSE";
            case GIFT_SPECIAL_THANKSGIVING_ROSE:
                return "GIFT_SPECIAL_THANKSGIVING_ROSE";
            case GIFT_SPECIAL_CHRISTMAS_ROSE:
                return "GIFT_SPECIAL_CHRISTMAS_ROSE";
            case GIFT_SPECIAL_VALENTINES_ROSE:
                return "GIFT_SPECIAL_VALENTINES_ROSE";
            case GIFT_SPECIAL_GREEN_ROSE:
                return "GIFT_SPECIAL_GREEN_ROSE";
            case GIFT_SPECIAL_BLUE_ROSE:
                return "GIFT_SPECIAL_BLUE_ROSE";
            case GIFT_SPECIAL_DIAMOND_ROSE:
                return "GIFT_SPECIAL_DIAMOND_ROSE";
            case GIFT_SPECIAL_FIRE_ROSE:
                return "GIFT_SPECIAL_FIRE_ROSE";
            case GIFT_SPECIAL_REAL_ROSE:
                return "GIFT_SPECIAL_REAL_ROSE";
            case GIFT_SPECIAL_ALOHA_ROSE:
                return "GIFT_SPECIAL_ALOHA_ROSE";
            default:
                // Unknown codes, including 0, negatives and anything above 12, fall back to their
                // decimal text, e.g. nameOf(13) returns "13" and nameOf(-1) returns "-1".
                return String.valueOf(type);
        }
    }
}
