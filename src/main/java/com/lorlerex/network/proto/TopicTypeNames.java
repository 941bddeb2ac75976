/*
 * A single static lookup: types 1, 2 and 3 have fixed labels, and every other int, negatives
 * included, is printed as String.valueOf gives it, so 7 gives "7".
 */
package com.lorlerex.network.proto;

/**
 * Maps a topic list type (the topic tabs and the cmd 65 pull) to its name for the logs.
 */
public class TopicTypeNames {

    /**
     * Returns the name of a known type; any other type comes back as its decimal text.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "MINE";
            case 2:
                return "NEW";
            case 3:
                return "VOTE";
            default:
                return String.valueOf(type);
        }
    }
}
