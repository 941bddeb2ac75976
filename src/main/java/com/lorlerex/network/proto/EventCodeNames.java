/*
 * Maps integer event codes to fixed upper-case label strings through a single static lookup. The
 * lookup keeps no state, so it can be called at any time and from any thread. A code without a
 * case comes back as its decimal text, so the caller gets a string rather than null or an
 * exception.
 */
package com.lorlerex.network.proto;

/**
 * Holds only the static lookup and has no fields, so nothing is shared between calls.
 */
public class EventCodeNames {

    /**
     * Returns the label for an exact match. For example, nameOf(10300) hits its case and returns
     * PAY_START, while nameOf(10102), which has no case, keeps the default from the first line and
     * returns the text 10102. Negative and out-of-range ints take the same fallback, so nameOf(-1)
     * returns -1 as text.
     */
    public static String nameOf(int value) {
        // The decimal text is assigned before the switch so that an unmatched value still has a
        // result; a matching case overwrites it.
        String name = String.valueOf(value);
        // Case values sit in blocks by hundreds, such as 10000 to 10009, 10100 to 10109 and 19901
        // to 19911. Numbering inside and between blocks is not continuous, so a new code needs its
        // own case and cannot be derived from a neighbour. Java rejects duplicate case labels at
        // compile time, so reusing a number would not build.
        switch (value) {
            case 10000:
                name = "BOOT_START";
                // Each case ends in break; without it control would fall into the next case and
                // overwrite the name, so 10000 would come back as LOGOUT.
                break;
            case 10001:
                name = "LOGOUT";
                break;
            case 10002:
                name = "CLICK_NOTIFICATION";
                break;
            case 10003:
                name = "NEW_USER";
                break;
            case 10004:
                name = "BOOT_START_CHAHHNEL";
                break;
            case 10005:
                name = "APP_DESTORY";
                break;
            case 10006:
                name = "SHUTDOWN";
                break;
            case 10007:
                name = "BOOT_FINISH_BASE";
                break;
            case 10008:
                name = "BOOT_FINISH_BIZ";
                break;
            case 10009:
                name = "UPGRADE_FROM_VERSION";
                break;
            case 10100:
                name = "LOGIN_FB_SUCCESS";
                break;
            case 10101:
                name = "LOGIN_FB_FAIL";
                break;
            // No case exists for 10102, so that value falls back to the decimal text set before
            // the switch.
            case 10103:
                name = "LOGIN_BIZ_SUCCESS";
                break;
            case 10104:
                name = "LOGIN_BIZ_FAIL";
                break;
            case 10105:
                name = "SHOW_ENJOY_DLG";
                break;
            case 10106:
                name = "SHOW_ENJOY_RATE_DLG";
                break;
            case 10107:
                name = "SHOW_ENJOY_RATE_AND_CONFIRM";
                break;
            case 10108:
                name = "LOGIN_EMAIL_SUCCESS";
                break;
            case 10109:
                name = "LOGIN_EMAIL_FAIL";
                break;
            // The cases jump from 10109 to 10300; every value in between has no label, so
            // nameOf(10200) returns the text 10200.
            case 10300:
                name = "PAY_START";
                break;
            case 10301:
                name = "PAY_GOOGLE_SUCCESS";
                break;
            case 10302:
                name = "PAY_ALL_SUCCESS_DEV";
                break;
            case 10303:
                name = "PAY_NOT_SUPPORT";
                break;
            case 10304:
                name = "PAY_QUERY_SKU_FAIL";
                break;
            case 10305:
                name = "PAY_VIP_ENTER_FROM";
                break;
            case 10306:
                name = "PAY_VIP_CLICK_BUY_FROM";
                break;
            case 10307:
                name = "PAY_VIP_ALL_SUCCESS_FROM";
                break;
            case 10308:
                name = "PAY_ALL_SUCCESS_GOODS";
                break;
            case 10309:
                name = "PAY_CANCEL_REASON";
                break;
            case 10400:
                name = "ANDROID_RECOMMEND_CARD_NOT_DROP";
                break;
            case 10401:
                name = "ANDROID_CHAT_SEND_MSG_FAIL";
                break;
            case 10402:
                name = "ANDROID_ERR_RELOGIN_VALUE";
                break;
            case 10403:
                name = "ANDROID_GET_VIP_ORIGINAL_PRICE_DOUBLE";
                break;
            case 10404:
                name = "ANDROID_GET_VIP_ORIGINAL_PRICE";
                break;
            case 10405:
                name = "ANDROID_GET_PER_MONTH_VIP_FORMAT_PRICE_DOUBLE";
                break;
            case 10406:
                name = "ANDROID_GET_PER_MONTH_VIP_FORMAT_PRICE";
                break;
            case 10500:
                name = "CONSUME_TIME_CONNECT_SERVER";
                break;
            case 10501:
                name = "CONSUME_TIMES_CONNECT_SERVER";
                break;
            case 10502:
                name = "CONSUME_TIME_FIRST_HANDLE";
                break;
            case 10503:
                name = "CONSUME_TIME_FIRST_LOAD_CONTACT_FROM_SERVER";
                break;
            case 10504:
                name = "CONSUME_TIME_LOAD_MOMENTS_FROM_SERVER";
                break;
            case 10600:
                name = "VIEW_OPEN";
                break;
            case 10601:
                name = "VIEW_CLOSE";
                break;
            case 10602:
                name = "VIEW_BACK_TO_TOP";
                break;
            case 10603:
                name = "CLICK";
                break;
            case 10604:
                name = "CLICK_FAQ_ITEM";
                break;
            case 10605:
                name = "ENTER_MOMENT_TAB_NEARBY";
                break;
            case 10606:
                name = "ENTER_MOMENT_TAB_HOT";
                break;
            case 10607:
                name = "ENTER_MOMENT_TAB_LIKED";
                break;
            case 10608:
                name = "ENTER_VERIFY_PHOTO_FROM";
                break;
            case 10609:
                name = "ENTER_VERIFY_INCOME_FROM";
                break;
            case 10700:
                name = "OPEN_BUY_COINS_FROM";
                break;
            case 10701:
                name = "BUY_COINS_SUCCESS_DATA";
                break;
            case 10702:
                name = "BUY_COINS_FAIL_DATA";
                break;
            case 10703:
                name = "OPEN_BUY_BOOST_FROM";
                break;
            case 10704:
                name = "BUY_BOOST_SUCCESS_DATA";
                break;
            case 10705:
                name = "BUY_BOOST_FAIL_DATA";
                break;
            case 10706:
                name = "OPEN_BUY_ROSE_FROM";
                break;
            case 10707:
                name = "BUY_ROSE_SUCCESS_DATA";
                break;
            case 10708:
                name = "BUY_ROSE_FAIL_DATA";
                break;
            case 10709:
                name = "BUY_GIFT_SUCCESS_FROM";
                break;
            case 10710:
                name = "OPEN_BOOST_DETAIL_FROM";
                break;
            // Nothing lies between 10710 and 10800, so values such as 10750 return their decimal
            // text.
            case 10800:
                name = "DEEP_LINK_RECEIVE_UNKNOW_URL";
                break;
            case 10900:
                name = "SUPERSONIC_OFFER_WALL_SHOW";
                break;
            case 10901:
                name = "SUPERSONIC_OFFER_WALL_CREDIT";
                break;
            case 10902:
                name = "SUPERSONIC_OFFER_WALL_TOTAL_CREDIT";
                break;
            case 10903:
                name = "ADMOB_BANNER_AT_RECOMMEND_CLICK_VIP";
                break;
            case 10904:
                name = "ADMOB_BANNER_AT_RECOMMEND_CLICK_CLOSE";
                break;
            // The cases jump from 10904 to 19901 here, and again from 19911 to 19990 further down;
            // values in those gaps return their decimal text.
            case 19901:
                name = "EXCEPTION_OUTOFMEMORY";
                break;
            case 19902:
                name = "EXCEPTION_LOW_MEMORY";
                break;
            case 19903:
                name = "EXCEPTION_PACKET_TIME_OUT";
                break;
            case 19904:
                name = "EXCEPTION_SYNC_BLOCKED";
                break;
            case 19905:
                name = "EXCEPTION_PURCHASE_FAILED";
                break;
            case 19906:
                name = "EXCEPTION_LBS";
                break;
            case 19907:
                name = "EXCEPTION_UPLOADIMAGE";
                break;
            case 19908:
                name = "EXCEPTION_HOST";
                break;
            case 19909:
                name = "EXCEPTION_VOUCHDAO";
                break;
            case 19910:
                name = "EXCEPTION_RECOMMENDDAO";
                break;
            case 19911:
                name = "EXCEPTION_CHATDAO";
                break;
            case 19990:
                name = "EXCEPTION_CRASH";
                break;
            case 19991:
                name = "EXCEPTION_FATAL";
                break;
        }
        // Labels are string literals, so repeated calls for the same known code return the same
        // interned String instance, while the decimal fallback is a new string built on each call.
        return name;
    }
}
