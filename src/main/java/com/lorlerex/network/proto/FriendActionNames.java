/*
 * Provides one stateless static lookup from numeric friend action codes to fixed names.
 */
package com.lorlerex.network.proto;

/**
* Maps a friend relation action code to its constant name.
*/
public class FriendActionNames {

    /**
     * Codes come in the groups 1–4, 10–11, 20–21 and 30–32. Values in the gaps between them have
     * no case and go to default.
     */
    public static String nameOf(int code) {
        String name;

        switch (code) {
            case 1:
                name = "FRI_LIKE";
                break;
            case 2:
                name = "FRI_NOTLIKE";
                break;
            case 3:
                name = "FRI_ADD";
                break;
            case 4:
                name = "FRI_DEL";
                break;
            case 10:
                name = "FRI_DOUBLE";
                break;
            case 11:
                    name = "FRI_UNMATCH";
                break;
            case 20:
                name = "FRI_BLACK";
                break;
            case 21:
                name = "FRI_FB";
                break;
           case 30:
               name = "FRI_TMP";
               break;
            case 31:
                name = "FRI_RTMP";
                break;
            case 32:
                name = "FRI_TMP_DELETE";
                break;
           // Unlisted codes return their decimal text, so nameOf(5) gives "5" and nameOf(-1) gives
           // "-1". The result is never null.
           default:
               name = String.valueOf(code);
               break;
        }
        return name;
    }
}
