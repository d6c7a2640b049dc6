package com.mivavia.adiblle.utils.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http and https navigation in the web view and hands any other scheme to the app that handles it.
 */
public class WebToAppWebClient extends WebViewClient {
    private final Activity activity;

    public WebToAppWebClient(Activity activity, WebView browser) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }
        try {
            // intent: links are parsed as such, any other scheme becomes ACTION_VIEW
            activity.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
