/*
 * Plain data holder with three public mutable fields and no methods, filled and read directly by
 * callers.
 */
package com.dorratec.db.helper;

/**
 * Summary of a set of gifts: count is their number of items, maxValue the largest single gift and
 * topHint the icon of that gift.
 */
public class ConversationStats {

    public int count;

    public int maxValue;

    public String topHint;
}
