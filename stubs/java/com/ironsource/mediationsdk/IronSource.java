// Stand-in for IronSource.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, BANNER }

    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    /**
     * Only stores the key; the real SDK starts up here.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Synchronous, unlike the SDK: the ad is ready whenever a non-empty key is set.
     */
    public static void loadInterstitial() {
        interstitialReady = !TextUtils.isEmpty(appKey);
        if (interstitialReady) {
            interstitialListener.onInterstitialAdReady();
        } else {
            interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("No app key"));
        }
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    // opens and closes at once; ready again after the next load
    public static void showInterstitial(String placementName) {
        interstitialReady = false;
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdClosed();
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * Answers at once from the key alone; no banner is fetched.
     */
    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        if (TextUtils.isEmpty(appKey)) {
            banner.listener.onBannerAdLoadFailed(new IronSourceError("No app key"));
        } else {
            banner.listener.onBannerAdLoaded();
        }
    }
}
