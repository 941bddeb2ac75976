/*
 * Mutable set of public settings with default values. Apart from its fields, it only maps
 * themeMode to a theme color resource.
 */
package com.lorlerex.boot;

import com.lorlerex.ColorRes;
import com.lorlerex.session.user.Callback;
import com.lorlerex.feature.Moments;
import com.lorlerex.billing.ResultListener;
import com.lorlerex.network.RequestSender;
import com.lorlerex.network.push.NetworkMonitor;
import com.lorlerex.network.queue.PacketGenerator;

public class DialogConfig {
    /**
     * Zero is not a listed case, so a fresh instance gets the default theme color.
     */
    public int themeMode = 0;
    public int style = 3;
    public String title = null;
    public Class<?> target = null;
    public Class<?> activityClass = null;
    public String message = null;
    public String positiveText = null;
    public String negativeText = null;
    public String neutralText = null;
    public RequestSender requestSender = null;
    public int flags = 0;
    public String tag = null;
    public byte[] rsaKey = null;
    public Callback callback = null;
    public SimpleCallback simpleCallback = null;
    public PacketGenerator packetGenerator = null;
    public Moments moments = null;
    public ResultListener resultListener = null;
    public int retryCount = 0;
    public String extra = null;
    public String hint = null;
    public NetworkMonitor networkMonitor = null;
    public int level = 0;
    public String appName = null;
    public String publicKey = null;
    public int requestCode = 0;
    public int gender = 0;

    public DialogConfig() {
    }

    /**
     * Only 10022 and 10011 select other colors; 10000, 0 and every other value fall through to the
     * default theme color. Colors are read through ResourceHelper, so its static Resources must
     * already be set up.
     */
    public int getThemeColor() {
        int color;
        switch(this.themeMode) {
            case 10022:
                color = ResourceHelper.getColor(ColorRes.custom_dialog_theme_color_hift);
                break;
            case 10000:
            default:
                color = ResourceHelper.getColor(ColorRes.custom_dialog_theme_color);
                break;
            case 10011:
                color = ResourceHelper.getColor(ColorRes.custom_dialog_theme_color_mixy);
        }

        return color;
    }
}
