/*
 * initContent reads the intent extras and builds a WebView in code as the whole content view. Only
 * then does it set up the title bar and load the URL. The back key walks the page history before
 * leaving, and the share item hands off to the share page. The WebView is destroyed together with
 * the page.
 */
package com.dorratec.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.socialauth.ShareArgsBuilder;

/**
 * In-app web page (page 30032): loads the bundle's URL and keeps the links it follows inside.
 * With the title flag the title bar shows a back button, and a share button when sharing is on;
 * it opens the share page (30080) with the share URL and image a moment banner passes along.
 */
public class WebViewActivity extends BaseActivity {
    /** Title bar item types: back arrow and share icon. */
    private static final int ITEM_BACK = 2;
    private static final int ITEM_SHARE = 18;

    WebView webView = null;
    private String url = null;
    private String shareUrl = null;
    private String shareImagePath = null;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        pageId = new PageIdBuilder().setPageId(30032).setCode(26).build();
        startSlideMode((byte) 1);

        Bundle args = getIntent().getExtras();
        // Both default to false, so without extras the title bar is hidden and there is no share
        // item.
        boolean titleVisible = false;
        boolean shareEnabled = false;
        if (args != null) {
            url = args.getString(WebViewParamsBuilder.URL);
            titleVisible = args.getBoolean(WebViewParamsBuilder.TITLE_VISIBLE, false);
            shareEnabled = args.getBoolean(WebViewParamsBuilder.SHARE_ENABLED, false);
            // WebViewParamsBuilder never writes these two keys; when they are absent, sharing
            // falls back to the loaded URL and an empty image path.
            shareUrl = args.getString("bundle_web_share_url");
            shareImagePath = args.getString("bundle_web_share_image_path");
        }

        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (titleVisible) {
            // The back item is always on the left; with sharing off, 0 is passed where ITEM_SHARE
            // would go.
            setTitleSequence(ITEM_BACK, "", shareEnabled ? ITEM_SHARE : 0);
        } else {
            hideTitleBar();
        }
        // A null URL leaves the WebView blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onTitleBarItemRight(TitleBarItem item) {
        // Returning false reports that this page does not handle the item.
        if (item.type != ITEM_SHARE) {
            return false;
        }
        PageNavigator.navigateTo(new PageIdBuilder().setPageId(30080).build(),
                new ShareArgsBuilder().setMessage(shareUrl != null ? shareUrl : url)
                        .setImagePath(shareImagePath != null ? shareImagePath : "").toBundle());
        return true;
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page's own history first, so the page closes only when no earlier
        // page remains.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        // Runs after the base teardown; the WebView is destroyed here and must not be used
        // afterwards.
        if (webView != null) {
            webView.destroy();
        }
    }
}
