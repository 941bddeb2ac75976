package com.dorratec.main;

/**
 * Posted when a "me" feature has been read: the me page reloads its list and the main screen
 * refreshes the me tab badge.
 */
public class MainRefreshEvent {
}
