package com.dorratec.profile;

import com.dorratec.db.generated.RecvGiftStatistics;

/**
 * Callbacks for ProfileInfoView clicks; every caller checks for null first.
 */
public interface ProfileInfoViewClickListener
{
	public abstract void onGiftItemClick(RecvGiftStatistics recGift);

	public abstract void runEnterAnimation();

	public abstract void releaseResources();

	public abstract void finishAndRelease();

	public abstract void createExitListener();
}
