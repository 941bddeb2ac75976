/*
 * Applies a profile-load reply. Under ProfileManager's profile write lock it saves the first
 * payload's settings, match filter and current profile, then merges its profile info. A synced
 * profile version goes through updateProfile and the head URL setters; otherwise the data is
 * copied and stored, and the success version may advance. Values read before and after the merge
 * drive one-off flags, and the changed and saved notices are posted before the lock is released.
 * With no payload only the request is cached.
 */
package com.dorratec.profile;

import android.text.TextUtils;

import com.dorratec.main.NotifyCountManager;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.Payload;
import com.lorlerex.network.proto.ProfileResponse;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.queue.ResponseCallback;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

/** 读取用户profile回包处理
 *
 */
class ProfileLoadCallback extends ResponseCallback<ProfileResponse> {

	final ProfileManager owner;

	/**
	 * -1 means no index was requested; such loads never change the success version or the cache
	 * flag.
	 */
	private int requestedIndex = -1;

	public ProfileLoadCallback(final ProfileManager mgr, final int index) {
		super(new ProfileResponse());
		owner = mgr;
		requestedIndex = index;
	}

	public ProfileLoadCallback(final ProfileManager mgr) {
		this(mgr, -1);
	}

	@Override
	public void onResponse(final Packet<?> packet, final ResponseInfo ri,
			final CmdItem req, final ProfileResponse resp, final boolean fromCache,
			final int errorCode) {
		Payload info = null;
		if (resp != null) {
			info = ValueUtils.firstOrNull(resp.getPayloadList());
		}

		if (req != null) {
			// The request is cached under the reply's token even when the reply carries no
			// payload.
			UserSetting.getInstance().putCachedUser(ri.getToken(), req);
		}

		if (null != info) {
			owner.profileLock.writeLock().lock();
			try {
				// Snapshots taken before the merge, compared below to spot transitions.
				final int verifyLevelBefore = owner
						.getProfile().getVerifyLevel();
				final int minHeightBefore = owner.getProfile().getMinHeight();

				UserSetting.getInstance().saveSetting(info.getSetting());
				UserSetting.getInstance().saveMatchFilter(info.getMatchFilter());
				UserSetting.getInstance().saveCurrentProfile(info.getCurrentProfile());
				final String gender = UserSetting.getInstance().getProfileText(
						369);
				// The profile text stored under key 369 is parsed with a default of 0 into the
				// engine's gender setting.
				BaseEngine.getInstance().getConfig().gender = FormatUtils
						.parseIntOrDefault(gender, 0);
				if (owner.isProfileVersionSynced()) {
					owner.updateProfile(info.getProfileInfo());
					if (!TextUtils.isEmpty(owner.getProfile().secondHeadUrl)) {
						owner.setSecondHeadUrl(owner.getProfile().secondHeadUrl);
					} else {
						owner.setSecondHeadUrl(owner.getProfile().headUrl);
					}

					// This is cleared first so heads from a longer earlier list do not survive;
					// slots follow thirdHeadUrls order.
					owner.clearThirdHeads();
					final int count = ValueUtils
							.sizeOf(owner.getProfile().thirdHeadUrls);
					for (int i = 0; i < count; i++) {
						owner.setThirdHeadUrl(owner.getProfile().thirdHeadUrls
								.get(i), i);
					}
				} else {
					owner.getProfile().copyFrom(info.getProfileInfo());
					owner.storeProfileData(owner.getProfile());
					// Example: requestedIndex 7 with success version 5 moves it to 7; with success
					// version 9 it stays at 9.
					if (requestedIndex != -1
							&& requestedIndex > owner.getSuccessVersion()) {
						owner.setSuccessVersion(requestedIndex);
					}
				}

				final int verifyLevelAfter = owner
						.getProfile().getVerifyLevel();
				final int minHeightAfter = owner.getProfile().getMinHeight();

				// Only a change into level 5 clears the flag; staying at 5 across loads does not.
				if (verifyLevelAfter == 5
						&& verifyLevelBefore != 5) {
					UserSetting.getInstance().setHasEnterVerifyOnVerifyAvatarFail(false);
				}

				// Fires only when min height drops from a positive value to 0, for example from
				// 150 to 0, but not from 0 to 0.
				if (minHeightBefore > 0 && minHeightAfter == 0) {
					UserSetting.getInstance().setShowBoostBadgeInMenu(true);
					NotifyCountManager.getInstance().refreshCount(0);
				}
				UserSetting.getInstance().saveLocalVerifyState(-1);
				UserSetting.getInstance().setLocalAvatarVerifyState(-1);
				if (requestedIndex != -1
						&& !TextUtils.isEmpty(owner.getProfile().headUrl)) {
					UserSetting.getInstance().setCacheEnabled(false);
				}
				UserSetting.getInstance().setMustVerifyAvatar(owner.getProfile()
						.needsAvatarVerify());
				if (info != null) {
					owner.postProfileChanged();
					owner.postProfileSaved();
				}
			} finally {
				// Unlocking in finally keeps the lock from staying held if any step above throws.
				owner.profileLock.writeLock().unlock();
			}
		}
	}

	@Override
	public void onFailed(final Packet<?> packet, final SocketStatus status) {
	}

}
