/*
 * Turns an integer view identifier into a fixed upper-case label through one static switch with no
 * shared state. Every value from 0 to 87 has its own label. Anything outside that range, including
 * negatives, comes back as its decimal text, so callers always receive a non-null string.
 */
package com.lorlerex.network.proto;

/**
 * Has no fields and only one static member, so instances add nothing and concurrent calls do not
 * interfere.
 */
public class ViewIdNames {

    /**
     * Looks up the label by exact match. For example, nameOf(5) returns ID_PLAY_MAIN and nameOf(0)
     * returns ID_UNKNOWN rather than the text 0, while nameOf(88) and nameOf(-3) return 88 and -3
     * as text.
     */
    public static String nameOf(int value) {
        // The fallback text is set first so that an unmatched value still yields a result; the
        // switch overwrites it only on a match.
        String name = String.valueOf(value);
        // Case values run contiguously from 0 to 87 in ascending order, so a new label can take 88
        // without a clash. Java rejects duplicate case labels at compile time, so reusing a number
        // would not build.
        switch (value) {
            // Zero is matched explicitly and returns ID_UNKNOWN, so an int that was never assigned
            // and still holds its default 0 prints as this label rather than as a digit.
            case 0:
                name = "ID_UNKNOWN";
                // Every case ends in break; without it control would fall into the next case, and
                // 0 would end up as ID_PROFILE_MY.
                break;
            case 1:
                name = "ID_PROFILE_MY";
                break;
            case 2:
                name = "ID_PROFILE_OTHERS";
                break;
            case 3:
                name = "ID_PROFILE_MOMENTS_VIEWER";
                break;
            case 4:
                name = "ID_PROFILE_EDIT";
                break;
            case 5:
                name = "ID_PLAY_MAIN";
                break;
            case 6:
                name = "ID_PLAY_FILTER";
                break;
            case 7:
                name = "ID_PLAY_LIKE_LIST";
                break;
            case 8:
                name = "ID_VOUCH";
                break;
            case 9:
                name = "ID_VOUCHED";
                break;
            case 10:
                name = "ID_MESSAGE_GROUP_LIST";
                break;
            case 11:
                name = "ID_MESSAGE_TEMP_GROUP_LIST";
                break;
            case 12:
                name = "ID_MESSAGE_CONVERSATION_LIST";
                break;
            case 13:
                name = "ID_MOMENTS_MAIN";
                break;
            case 14:
                name = "ID_MOMENTS_POST";
                break;
            case 15:
                name = "ID_MOMENTS_LIKE_LIST";
                break;
            case 16:
                name = "ID_MOMENTS_COMMENT_LIST";
                break;
            case 17:
                name = "ID_SETTING_MAIN";
                break;
            case 18:
                name = "ID_SETTING_NOTIFICATION";
                break;
            case 19:
                name = "ID_SETTING_HELP";
                break;
            case 20:
                name = "ID_VIP_GOODS";
                break;
            case 21:
                name = "ID_VERIFY";
                break;
            case 22:
                name = "ID_PHOTO_LIST";
                break;
            case 23:
                name = "ID_REPORT";
                break;
            case 24:
                name = "ID_PROFILE_ABOUT_ME_EDIT";
                break;
            case 25:
                name = "ID_PROFILE_OCCUPATION_EDIT";
                break;
            case 26:
                name = "ID_SETTING_WEBVIEW";
                break;
            case 27:
                name = "ID_MOMENTS_NEWS";
                break;
            case 28:
                name = "ID_MOMENTS_SINGLE_ITEM";
                break;
            case 29:
                name = "ID_VOUCH_INTRODUCE";
                break;
            case 30:
                name = "ID_RECEIVE_GIFT";
                break;
            case 31:
                name = "ID_PROFILE_ABOUT_MY_MATCH_EDIT";
                break;
            case 32:
                name = "ID_PROFILE_EDUCATION_INPUT_EDIT";
                break;
            // Values 33 through 41 all carry the ID_TOPIC_ prefix, but prefixes do not always form
            // blocks: ID_PROFILE_ labels appear at 1 to 4, 24, 25, 31, 32, 65 and 66.
            case 33:
                name = "ID_TOPIC_NEW";
                break;
            case 34:
                name = "ID_TOPIC_VOTE";
                break;
            case 35:
                name = "ID_TOPIC_DETAIL";
                break;
            case 36:
                name = "ID_TOPIC_VOTE_DETAIL";
                break;
            case 37:
                name = "ID_TOPIC_MINE";
                break;
            case 38:
                name = "ID_TOPIC_POST";
                break;
            case 39:
                name = "ID_TOPIC_VOTE_POST";
                break;
            case 40:
                name = "ID_TOPIC_VOTE_LIST";
                break;
            case 41:
                name = "ID_TOPIC_INTRODUCE";
                break;
            case 42:
                name = "ID_MENU";
                break;
            case 43:
                name = "ID_CARD_SQUARE";
                break;
            case 44:
                name = "ID_SETTING_GENERAL";
                break;
            case 45:
                name = "ID_PHOTO_CROP";
                break;
            case 46:
                name = "ID_VOUCHED_TIPS";
                break;
            case 47:
                name = "ID_SPLASH";
                break;
            // Values 48 through 52 are consecutive ID_REGISTER_ labels, yet 69 also starts with
            // ID_REGISTER_, so a prefix does not imply a single numeric range.
            case 48:
                name = "ID_REGISTER_MAIN";
                break;
            case 49:
                name = "ID_REGISTER_CHOOSE_HEAD";
                break;
            case 50:
                name = "ID_REGISTER_CHOOSE_TAG";
                break;
            case 51:
                name = "ID_REGISTER_CHOOSE_LUXURY";
                break;
            case 52:
                name = "ID_REGISTER_WEBVIEW";
                break;
            case 53:
                name = "ID_SIGN_DIALOG";
                break;
            case 54:
                name = "ID_RESET_PASSWORD_DIALOG";
                break;
            case 55:
                name = "ID_VERIFY_EMAIL";
                break;
            case 56:
                name = "ID_SYS_CAMERA";
                break;
            case 57:
                name = "ID_GIFT_RANKING_LIST_MAIN";
                break;
            case 58:
                name = "ID_GET_COINS";
                break;
            case 59:
                name = "ID_BUY_BOOST";
                break;
            case 60:
                name = "ID_BUY_ROSE";
                break;
            case 61:
                name = "ID_PHOTO_VIEWER";
                break;
            case 62:
                name = "ID_VERIFY_AVATAR";
                break;
            case 63:
                name = "ID_CAMERA";
                break;
            case 64:
                name = "ID_VERIFY_MORE";
                break;
            case 65:
                name = "ID_PROFILE_MY_BRIEF";
                break;
            case 66:
                name = "ID_PROFILE_DISCOVERY_PREFERENCES";
                break;
            case 67:
                name = "ID_BUY_PLUS";
                break;
            case 68:
                name = "ID_BOOST_USE_DETAIL";
                break;
            case 69:
                name = "ID_REGISTER_ABOUT_YOURSELF";
                break;
            case 70:
                name = "ID_ERAN_COINS";
                break;
            case 71:
                name = "ID_BOOST_VIEW_PROFILE";
                break;
            case 72:
                name = "ID_FAQ_FIRST_LEVEL";
                break;
            case 73:
                name = "ID_FAQ_SECONDARY_LEVEL";
                break;
            case 74:
                name = "ID_FAQ_WEB_PAGE";
                break;
            case 75:
                name = "ID_CHAT_NOTIFICATION";
                break;
            case 76:
                name = "ID_BUY_GIFT";
                break;
            case 77:
                name = "ID_VISITOR_MODE_DIALOG";
                break;
            case 78:
                name = "ID_DELETE_ACCOUNT_REPORT_PAGE";
                break;
            case 79:
                name = "ID_EXTERNAL_WEB_PAGE";
                break;
            case 80:
                name = "ID_FORCE_GPS";
                break;
            case 81:
                name = "ID_ME";
                break;
            case 82:
                name = "ID_VERIFY_MAIN";
                break;
            case 83:
                name = "ID_ME_GUID";
                break;
            case 84:
                name = "ID_CHANGE_EMAIL";
                break;
            case 85:
                name = "ID_ADMOB_BANNER_AD";
                break;
            case 86:
                name = "ID_MATCH_NO_ONE_AROUND_TIPS";
                break;
            // 87 is the highest value with a label; 88 and above take the fallback.
            case 87:
                name = "ID_NEXT_AVAILABLE";
                break;
        }
        // Labels are string literals, so a known value returns the same interned String instance
        // on every call, while the fallback is built anew each time.
        return name;
    }
}
