package com.dorratec.profile.event;

/**
 * Posted when the user's own profile has been saved, head images included.
 */
public class ProfileHeadsChangedEvent {
}
