/*
 * Decides, for each navigation, whether the WebView loads the URL itself or passes it to another
 * app.
 */
package com.mivavia.adiblle.utils.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Keeps http(s) in the web view, hands other schemes to their app.
public class WebToAppWebClient extends WebViewClient {
    private final Activity activity;

    public WebToAppWebClient(Activity activity, WebView browser) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // isNetworkUrl holds for http: and https: URLs; returning false lets the WebView load
        // them.
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }
        try {
            // With URI_INTENT_SCHEME, a plain URI such as tel:123 becomes an ACTION_VIEW intent
            // carrying it as data. A start that fails is only printed, and true is still returned
            // so the WebView never loads it.
            activity.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
