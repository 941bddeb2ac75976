/*
 * Callbacks BoostUseDetailView raises for its visit-count link and its get-extra-boost button.
 */
package com.dorratec.boost;

public interface BoostUseDetailListener
{
	public void openViewProfile();

	public void onGetExtraBoost();
}
