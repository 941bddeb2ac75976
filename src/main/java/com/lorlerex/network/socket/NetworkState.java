/*
 * Caches Android connectivity state in static fields. refreshState queries ConnectivityManager
 * only while no NetworkInfo is cached, so isConnected and getNetworkType keep returning the last
 * result until isNetworkAvailable clears the cache and forces a new query. When no Context is
 * passed, the one from BaseEngine is used.
 */
package com.lorlerex.network.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.common.Logger2;

/**
 * 获取网络状态
 *
 */
public class NetworkState {
    private static boolean connected;
    private static boolean wifi;
    private static boolean mobile;
    private static NetworkInfo activeNetworkInfo = null;
    /**
     * Class code starting at 4; set to 0 for wifi or to the toNetworkClass result for mobile, and
     * left unchanged when the active network is neither.
     */
    private static int networkType = 4;

    /**
     * 判断是连接网络，还是断开
     */
    public static boolean isNetworkAvailable(Context context) {
        activeNetworkInfo = null;
        refreshState(context);
        return connected;
    }

    private static void refreshState(Context context) {
        // A null result from getActiveNetworkInfo leaves the cache empty, so the next call queries
        // again; with no Context at all, connected becomes false.
        if (activeNetworkInfo == null) {
            if (context == null) {
                context = BaseEngine.getInstance().getContext();
            }
            if (context == null) {
                connected = false;
                Logger2.error("App not running，can not get network state");
            } else {
                activeNetworkInfo = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).
                        getActiveNetworkInfo();
                connected = (activeNetworkInfo != null) && activeNetworkInfo.isAvailable();
                wifi = (activeNetworkInfo != null) && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
                mobile = (activeNetworkInfo != null) && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
                if (wifi) {
                    // 0 marks a wifi connection
                    networkType = 0;
                } else if (mobile) {
                    networkType = toNetworkClass(activeNetworkInfo.getSubtype());
                }
                Logger2.debug("network already " + (connected ? " connect" : " disconnect"));
            }
        }
    }

    public static int getNetworkType() {
        refreshState(null);
        return networkType;
    }

    /**
     * Maps a TelephonyManager subtype to a class code: LTE gives 3, the HSPA, EVDO, eHRPD and UMTS
     * group gives 2, GPRS, EDGE, CDMA, 1xRTT and iDEN give 1, any other subtype gives 4; e.g.
     * NETWORK_TYPE_EDGE returns 1.
     */
    private static int toNetworkClass(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            default:
                break;
        }
        return 4;
    }

    public static boolean isConnected() {
        refreshState(null);
        return connected;
    }

}
