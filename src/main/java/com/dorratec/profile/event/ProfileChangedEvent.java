package com.dorratec.profile.event;

/**
 * Posted when the user's own profile data has changed (loaded, edited or synced).
 */
public class ProfileChangedEvent {
}
