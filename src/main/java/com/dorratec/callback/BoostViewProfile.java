/*
 * Declares one no-argument callback, onViewProfile, returning nothing.
 */
package com.dorratec.callback;

public interface BoostViewProfile {
	public void onViewProfile();

}
