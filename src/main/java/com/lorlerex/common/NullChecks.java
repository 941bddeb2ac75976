/*
 * Returns its argument unchanged, throwing NullPointerException when it is null.
 */
package com.lorlerex.common;

public class NullChecks {

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }
}
