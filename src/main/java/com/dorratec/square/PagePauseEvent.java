/*
 * Empty marker event; SquareTabPage pauses its boost task when it arrives.
 */
package com.dorratec.square;

public class PagePauseEvent {
    
}
