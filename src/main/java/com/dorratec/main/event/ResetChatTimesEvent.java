package com.dorratec.main.event;

/**
 * Posted when the match day changes, so that the day's temporary chat count starts again at 0.
 */
public class ResetChatTimesEvent {
}
