/*
 * Empty marker event; SquareTabPage hides its boost task when it arrives.
 */
package com.dorratec.square;

public class PageRefreshEvent {
    
}
