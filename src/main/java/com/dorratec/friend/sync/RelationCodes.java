/*
 * Converts relation codes between the server's values and local ones; codes 2 and 10 keep the same
 * value in both directions.
 */
package com.dorratec.friend.sync;

public class RelationCodes {

    public static int toLocalRelation(int remoteRelation) {
        // A remote code without a case, including 32, becomes local 0.
        int relation = 0;
        switch (remoteRelation) {
            case 1:
                relation = 1;
                break;

            case 2:
                relation = 2;
                break;

            case 10:
                relation = 10;
                break;

            case 11:
                // Remote 11 becomes local 5, and toRemoteRelation turns 5 back into 11.
                relation = 5;
                break;

            case 20:
                relation = 8;
                break;

            case 30:
                relation = 6;
                break;

            case 31:
                relation = 7;
        }

        return relation;
    }

    public static int toRemoteRelation(int localRelation) {
        // A local code without a case, including 1, becomes remote 1; local 0 becomes 32, so
        // remote 32 survives a round trip through local 0.
        int relation = 1;
        switch (localRelation) {
            default:
                break;

            case 0:
                relation = 32;
                break;

            case 2:
                relation = 2;
                break;

            case 5:
                relation = 11;
                break;

            case 6:
                relation = 30;
                break;

            case 7:
                relation = 31;
                break;

            case 8:
                relation = 20;
                break;

            case 10:
                relation = 10;
        }


        return relation;
    }
}
