/*
 * Callbacks that ProfileInfoView's helper listener classes invoke for gift, gift list, moments,
 * more and coins clicks.
 */
package com.dorratec.profile;

import com.dorratec.db.generated.RecvGiftStatistics;

public interface ProfileInfoViewClickListener
{
	public abstract void onGiftItemClick(RecvGiftStatistics recGift);

	public abstract void onClickGiftList();

	public abstract void onClickMoments();

	public abstract void onClickMore();

	public abstract void onClickInfoGuide();
}
