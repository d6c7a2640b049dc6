/*
 * A WebView, usable from layout XML, that adds one method to turn geolocation on or off in its
 * settings.
 */
package com.mivavia.adiblle.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }
}
