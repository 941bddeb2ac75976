/*
 * Process-wide holder of the current verify status that sends each new value to its
 * StatusListeners by posting a NotifyStatusRunnable through MainHandler. resolveStatus turns
 * server flag bits into a status and, when checkLocal is set, lets a stored local state other than
 * -1 win. updateStatus resolves a status and then sets it.
 */
package com.dorratec.verify;

import com.dorratec.user.UserSetting;
import com.lorlerex.common.MainHandler;

import java.util.ArrayList;

public class VerifyStatusManager {
	private static VerifyStatusManager instance = null;

	ArrayList<StatusListener> listeners = null;
	private int status = -1;

	private VerifyStatusManager() {
		listeners = new ArrayList<StatusListener>();
	}

	public static VerifyStatusManager getInstance() {
		if (instance == null) {
			synchronized (VerifyStatusManager.class) {
				if (instance == null) {
					instance = new VerifyStatusManager();
				}
			}
		}
		return instance;
	}

	private void notifyListeners(int status) {
		MainHandler.post(new NotifyStatusRunnable(this, status));
	}

	public void setStatus(int status) {
		this.status = status;
		notifyListeners(status);
	}

	// Maps the verify flag bits to a verify state
	private static int statusFromFlags(long flags) {
		// Example: 0x260 has all three bits set and gives 2; 0x220 gives 5; 0x200 gives 1; without
		// 0x200 the result is 0 whatever else is set.
		if ((flags & 0x200L) == 0) {
			return 0;
		}
		if ((flags & 0x20L) == 0) {
			return 1;
		}

		else
			if ((flags & 0x40L) == 0) {
				return 5;
			} else {
				return 2;
			}
	}

	public void updateStatus(long flags, boolean checkLocal) {
		setStatus(resolveStatus(flags, checkLocal));
	}

	public static int resolveStatus(long flags, boolean checkLocal) {
		int status = statusFromFlags(flags);
		if (checkLocal) {
			int local = UserSetting.getInstance().getLocalVerifyState();
			// A local state of -1 means none is stored, so the status from the flags stands.
			if (local != -1) {
				status = local;
			}
		}
		return status;

	}
}
