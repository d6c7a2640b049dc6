/*
 * Chrome client that feeds a WebViewActivity's progress bar and answers its geolocation prompts.
 * The activity's progressBar field must already be set when the first progress callback arrives.
 */
package com.mivavia.adiblle.utils.webview;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivavia.adiblle.activities.WebViewActivity;

// Shows the load progress in the screen's progress bar and grants geolocation prompts.
public class WebToAppChromeClient extends WebChromeClient {
    private final WebViewActivity activity;

    public WebToAppChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Below 100 the bar shows and at 100 it hides, so 40 keeps it visible and 100 removes it
        // from layout.
        activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The arguments are origin, allow true and retain false, so each request is granted
        // without being remembered and later prompts come again.
        callback.invoke(origin, true, false);
    }
}
