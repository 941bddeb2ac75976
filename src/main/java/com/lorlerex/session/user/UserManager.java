/*
 * Holds the process-wide login state for one user (uin, account token, session key and a random
 * key) and drives the login flow. Values missing in memory are loaded lazily: the uin from
 * PublicSettings, and the token and session key from UserSettings. login builds and sends a
 * request whose LoginCallback later calls setLoginInfo and then onLoginResponse. onLoginResponse
 * persists the uin and tells every registered UserSwitchListener about the switch and the loaded
 * data. Listeners are kept in a list guarded by its own monitor and are copied before notifying,
 * so callbacks can add or remove listeners.
 */
package com.lorlerex.session.user;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.common.DataCodec;
import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ProtoFormatter;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.report.ReportSender;
import com.lorlerex.settings.PublicSettings;
import com.libs.proto.core.MsgBodyBytes;

import java.security.SecureRandom;
import java.util.ArrayList;

public class UserManager implements LoadStep, CompletionListener {

	private static UserManager instance = null;
	/**
	 * 16 bytes, created on the first getRandomKey call or whenever an update is requested.
	 */
	private byte[] randomKey = null;
	/**
	 * Null means getSessionKeyValue reloads the key from UserSettings.
	 */
	private byte[] sessionKey = null;
	/**
	 * 0 means no user; getUin keeps rereading PublicSettings while it stays 0.
	 */
	private int uin = 0;
	private TokenInfo usrId = null;
	private boolean sessionExpired = false;
	private boolean forceNeedLogin = false;
	private ArrayList<UserSwitchListener> listeners = new ArrayList<UserSwitchListener>();

	public static UserManager getInstance() {
		if (instance == null) {
			synchronized (UserManager.class) {
				if (instance == null) {
					instance = new UserManager();
				}
			}
		}
		return instance;
	}

	private UserManager() {
	}

	@Override
	public void load(LoadFinishHandler loadFinishHandler) {
		// Called for its side effect of priming the cached uin before the network listener is
		// attached.
		getUin();
		NetworkManager.getInstance().addListener(new UserManagerListener(this));
		loadFinishHandler.finish();
	}

	/**
	 * Drops every registered listener; later notifications reach nobody until listeners register
	 * again.
	 */
	@Override
	public void onDone() {
		synchronized (listeners) {
			listeners.clear();
		}
	}

	public void addListener(UserSwitchListener listener) {
		if (listener != null) {
			synchronized (listeners) {
				// Duplicates are ignored, so each listener is notified once per event.
				if (!listeners.contains(listener)) {
					listeners.add(listener);
				}
			}
		}
	}

	public void removeListener(UserSwitchListener listener) {
		if (listener != null) {
			synchronized (listeners) {
				listeners.remove(listener);
			}
		}
	}

	public void setForceNeedLogin(boolean force) {
		forceNeedLogin = force;
	}

	/**
	 * Checks in this order: forced flag, missing uin, new-user flag, missing session key; the
	 * first hit returns true. Example: uin 0 returns true without consulting the new-user flag or
	 * the session key.
	 */
	public boolean needLogin() {

		boolean needLogin = false;

		if (forceNeedLogin) {
			needLogin = true;
			Logger2.log("need login！ forceNeedLogin");
		} else if (getUin() == 0) {
			needLogin = true;
			Logger2.log("need login！ uin:" + getUin());
		} else if (UserSettings.getInstance().isNewUser()) {
			needLogin = true;
			Logger2.log("need login！ uin:" + getUin() + ",newUser:" + UserSettings.getInstance().isNewUser());
		} else if (getSessionKeyValue() == null) {
			needLogin = true;
			Logger2.log("need login！ uin:" + getUin() + ",newUser:" + UserSettings.getInstance().isNewUser() + ",sessionkey:"
					+ DataCodec.bytesToHex(getSessionKeyValue()));
		} else {
			Logger2.log("do not need login！ uin:" + getUin() + ",newUser:" + UserSettings.getInstance().isNewUser() + ",sessionkey:"
					+ "***");
		}

		return needLogin;
	}

	public void login(TokenInfo usrId, SessionRecord usrInfo, LoginResultListener cb, String randomKey, boolean clearEncrypted) {
		Logger2.log("login usrId:" + ProtoFormatter.formatAccount(usrId) + ",usrInfo:" + ProtoFormatter.formatProfile(usrInfo));
		// Clears the expired flag before sending; a null packet from the config is simply not
		// sent.
		this.sessionExpired = false;
		MsgPacket pkg = BaseEngine.getNetworkConfig().makeLoginReqPacket(usrId, usrInfo, new LoginCallback(this, cb), randomKey, clearEncrypted);
		if (pkg != null) {
			NetworkManager.getInstance().send(pkg);
		}
	}

	public void logout() {

		// resetUser sets uin to 0 first, so 0 is what gets persisted and passed to listeners.
		resetUser();

		PublicSettings.getInstance().setUin(uin);

		notifyUserSwitch(false, uin, null);
	}

	public boolean isSessionExpired() {
		return sessionExpired;
	}

	public void resetUser() {
		Logger2.log("");
		usrId = null;
		sessionKey = null;
		uin = 0;
		sessionExpired = false;
	}

	public void setSessionExpired(boolean sessionExpired) {
		this.sessionExpired = sessionExpired;
	}

	/**
	 * Clears the forced-login flag and stores the token. When the response has a body, its bytes
	 * become the session key and are passed to AES setup; without a body, the previous session key
	 * stays.
	 */
	public void setLoginInfo(TokenInfo account, FetchResult rsp) {
		forceNeedLogin = false;
		usrId = account;
		Logger2.log("mUsrId:" + ProtoFormatter.formatAccount(usrId));
		MsgBodyBytes sessionHdr = rsp.getBody();
		if (sessionHdr != null) {
			sessionKey = sessionHdr.getBytes();
			DebugConfig.applySessionTimeout(sessionKey);
			if (EncryptUtil2.initAesKey(sessionKey)) {
				Logger2.log("INIT AES Success");
			}
		}
		DebugConfig.logError(rsp);
		// Set last, from the token's uin. It becomes 0 when the token is missing or has no uin.
		uin = (usrId != null && usrId.hasUin()) ? usrId.getUin() : 0;

	}

	public void notifyUserSwitch(boolean login, int uin, FetchResult fetchResult) {
		Logger2.debug("notifyUserSwitch");
		ArrayList<UserSwitchListener> users = null;
		synchronized (listeners) {
			// Copies under the lock so listener callbacks run without holding it.
			users = (ArrayList<UserSwitchListener>) listeners.clone();
		}
		for (UserSwitchListener ml : users) {
			if (login) {
				ml.onUserSwitched(uin, fetchResult);
			} else {
				ml.onUserLogout();
			}
		}
		Logger2.debug("notify User Switch", "notifyUserSwitch");
	}

	public void notifyUserDataLoaded() {
		ArrayList<UserSwitchListener> users = null;
		synchronized (listeners) {
			users = (ArrayList<UserSwitchListener>) listeners.clone();
		}
		for (UserSwitchListener ml : users) {
			ml.onUserDataReady();
		}
	}

	/**
	 * Falls back to the persisted key only when the cache is null. UserSettings returns null while
	 * no user is switched in, so the result can stay null.
	 */
	public byte[] getSessionKeyValue() {
		if (sessionKey == null) {
			sessionKey = UserSettings.getInstance().getSessionKey();
		}
		DebugConfig.applySessionTimeout(sessionKey);
		return sessionKey;
	}

	/**
	 * Rebuilds the token from the stored id value and type when it is not cached. Returns null if
	 * no id value is stored, and sets the uin only when it is nonzero.
	 */
	public TokenInfo getUsrId() {
		if (usrId == null) {
			String name = UserSettings.getInstance().getUsrIdValue();
			if (name == null) {
				return null;
			}
			TokenInfo u = new TokenInfo();
			u.setVersion(UserSettings.getInstance().getUsrIdType());
			u.setName(name);
			int uin = getUin();
			if (uin != 0) {
				u.setUin(uin);
			}
			usrId = u;
		}
		return usrId;
	}

	/**
	 * Rereads PublicSettings on every call while uin is 0, so a stored uin is picked up once it
	 * has been written.
	 */
	public int getUin() {
		if (uin == 0) {
			uin = PublicSettings.getInstance().getUin();
		}
		return uin;
	}

	/**
	 * Returns the same 16 secure-random bytes until update is true; the first call always
	 * generates them.
	 */
	public byte[] getRandomKey(boolean update) {

		if (randomKey == null || update) {
			byte[] temp = new byte[16];
			new SecureRandom().nextBytes(temp);
			randomKey = temp;
		}

		Logger2.log("RandomKey:***");

		return randomKey;
	}

	public void onLoginResponse(FetchResult fetchResult) {
		// Expects setLoginInfo to have set the uin; a 0 here is reported, but processing continues
		// and 0 is persisted.
		if (uin == 0) {
			ReportSender.reportValue(19991, "UserManager.update   login rsp uin is invalid");
		}

		boolean isNewUser = fetchResult.getNewUserFlag() > 0;
		if (isNewUser) {
			Logger2.log("new user~welcome");
		}

		PublicSettings.getInstance().setUin(uin);
		ReportSender.reportKey(10103);

		notifyUserSwitch(true, uin, fetchResult);

		notifyUserDataLoaded();

		// Resend is enabled only after all listeners have been notified.
		NetworkManager.getInstance().setPendingResend(true);
	}

	public void reportLogin() {
		ReportSender.reportKey(10104);
	}

	/**
	 * 0 never matches, even when no user is loaded.
	 */
	public boolean isCurrentUin(int checkUin) {
		return (checkUin != 0 && checkUin == getUin());
	}
}
