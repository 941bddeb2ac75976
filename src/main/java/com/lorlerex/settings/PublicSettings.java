/*
 * Process-wide singleton for version, channel and server-address settings. load reads version
 * name, build and channel from the package, then compares the build with the one stored in
 * SharedPreferences to detect an upgrade, keeping the previous build in storedVersion. The uin
 * goes through ProcessSafeSettings so other processes share it. Server addresses and version keys
 * live in the public_settings preferences, which exist only after initVersionInfo has run.
 */
package com.lorlerex.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.ServerAddress;
import com.lorlerex.report.ReportSender;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.HashSet;
import java.util.Set;

public class PublicSettings implements LoadStep {
	private static PublicSettings instance = null;

	public static String appVersionName = "1.0.0"; // 显示的版本号
	/**
	 * 9999 means not yet read from the package; initVersionInfo and checkVersionUpgrade both test
	 * for it.
	 */
	public static int appBuild = 9999;
	/**
	 * Holds the previously stored build once an upgrade is detected, otherwise 9999; resetVersion
	 * puts 9999 back.
	 */
	public int storedVersion = 9999;

	public static int channelId = 1;
	
	public static PublicSettings getInstance() {
		if (instance == null) {
			synchronized (PublicSettings.class) {
				if (instance == null) {
					instance = new PublicSettings();
				}
			}
		}
		return instance;
	}

	private SharedPreferences prefs;

	private PublicSettings() {

	}

	@Override
	public void load(LoadFinishHandler handler) {
		initVersionInfo(BaseEngine.getInstance().getContext());
		// Must follow initVersionInfo, which sets the prefs and appBuild that the upgrade check
		// reads.
		checkVersionUpgrade();

		if (handler != null) {
			handler.finish();
		}
	}

	private void checkVersionUpgrade() {
		int build = getInstance().appBuild;
		int version = getNowVersion();
		// E.g. stored 120 and build 125 give last=120, now=125 and storedVersion=120. On a fresh
		// install the stored value is 0, so storedVersion becomes 0.
		if (build != 9999 && build > version) {
			saveLastVersion(version);
			saveNowVersion(build);
			storedVersion = version;
		}
	}

	private void saveLastVersion(int version) {
		this.prefs.edit().putInt("key_last_version", version).commit();
	}

	private void saveNowVersion(int version) {
		this.prefs.edit().putInt("key_now_version", version).commit();
	}

	public int getNowVersion() {
		return this.prefs.getInt("key_now_version", 0);
	}

	public int getStoredVersion() {
		return this.storedVersion;
	}

	public void resetVersion() {
		this.storedVersion = 9999;
	}

	public void initVersionInfo(Context context) {
		// After a successful read appBuild is no longer 9999 and later calls return at once.
		if (appBuild != 9999) {
			return;
		}
		this.prefs = context.getSharedPreferences("public_settings", 0);
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// The part after the last dot is the build: "2.3.456" gives appVersionName "2.3" and
			// appBuild 456.
			int i = info.versionName.lastIndexOf(".");
			appVersionName = info.versionName.substring(0, i);
			appBuild = Integer.valueOf(info.versionName.substring(i + 1));
            Bundle bundle = info.applicationInfo.metaData;
            String channelStr = bundle.getString("channel_id", null);
            channelId = bundle.getInt("channel_id", 1);
			Logger2.log("VERSION_CODE:" + appVersionName + ",APP_BUILD:" + appBuild+",CHAHHNEL_ID:"+channelId);
		} catch (Exception localException) {
			Logger2.log(localException);
			ReportSender.reportValue(19991, "can't get build number");
		}
	}

	public int getUin() {
		int uin = 0;
		// Before initVersionInfo has run, prefs is null and 0 is returned without querying.
		if (this.prefs == null) {
			Logger2.warn("PublicSetting not init！");
		} else {
			uin = ProcessSafeSettings.getInt("key_uin", 0);
		}
		return uin;
	}

	public void setUin(int value) {
		ProcessSafeSettings.putInt("key_uin", value);
	}

	public ArrayList<ServerAddress> getServerAddresses() {
		Set<String> set = this.prefs.getStringSet("key_server_address_set", null);
		// Absent and empty both give null, not an empty list; the order follows the stored set.
		if ((set == null) || (set.isEmpty())) {
			return null;
		}
		ArrayList<ServerAddress> rets = new ArrayList<>();
		for (String s : set) {
			rets.add(new ServerAddress(s));
		}
		return rets;
	}

	public void saveServerAddresses(ArrayList<ServerAddress> addrs) {
		// An empty list removes the key, so getServerAddresses then returns null.
		if ((addrs == null) || (addrs.isEmpty())) {

			this.prefs.edit().remove("key_server_address_set").commit();
			return;
		}
		Set<String> set = new HashSet<String>();
		for (ServerAddress addr : addrs) {
			set.add(addr.toString());
		}
		this.prefs.edit().putStringSet("key_server_address_set", set).commit();
	}

	public boolean removeServerAddress(ServerAddress addr) {
		if (addr == null) {
			return false;
		}
		ArrayList<ServerAddress> addrs = getServerAddresses();
		if ((addrs == null) || (addrs.isEmpty())) {
			return false;
		}
		for (ServerAddress saved : addrs) {
			// Matches on host and port; returning right after the removal keeps the loop from
			// continuing over the modified list.
			if ((saved.host.equals(addr.host)) && (saved.port == addr.port)) {
				addrs.remove(saved);
				saveServerAddresses(addrs);
				return true;
			}
		}
		return false;
	}

	/**
	 * A setting shipped with the app in assets/engine.properties (first server, report server,
	 * the server's RSA public key); a Java system property of the same name overrides it.
	 */
	public static String getEngineSetting(String key) {
		// Without a system property the properties file is opened and parsed again on every call;
		// if it cannot be read, the key resolves to null.
		String value = System.getProperty(key);
		if (value != null) {
			return value;
		}
		Properties settings = new Properties();
		try (InputStream in = BaseEngine.getInstance().getContext().getAssets().open("engine.properties")) {
			settings.load(in);
		} catch (IOException e) {
			Logger2.log(e);
		}
		return settings.getProperty(key);
	}
}
