/*
 * Collects the web page options and writes them into a Bundle under the keys that WebViewActivity
 * reads.
 */
package com.dorratec.webview;

import android.os.Bundle;

import com.dorratec.main.PageParams;

/**
 * Bundle for WebViewActivity: the URL to load, whether the title bar shows and whether the page
 * may be shared. By default the title bar is hidden and sharing is on.
 */
public final class WebViewParamsBuilder extends PageParams {
    /**
     * Package-private so that WebViewActivity reads exactly the keys written here.
     */
    static final String URL = "bundle_load_url";
    static final String TITLE_VISIBLE = "bundle_title_visible";
    static final String SHARE_ENABLED = "bundle_share_enabled";

    /**
     * Left null unless setUrl is called; the page then loads nothing.
     */
    private String url = null;
    private boolean titleVisible = false;
    private boolean shareEnabled = true;

    public WebViewParamsBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebViewParamsBuilder setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        return this;
    }

    public WebViewParamsBuilder setShareEnabled(boolean enabled) {
        this.shareEnabled = enabled;
        return this;
    }

    @Override
    public Bundle toBundle() {
        // Starts from the base class bundle, so the PageParams entries travel along with these
        // three.
        Bundle bundle = super.toBundle();
        bundle.putString(URL, url);
        bundle.putBoolean(TITLE_VISIBLE, titleVisible);
        bundle.putBoolean(SHARE_ENABLED, shareEnabled);
        return bundle;
    }
}
