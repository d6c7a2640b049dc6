// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    /**
     * Answers at once, unlike the SDK's asynchronous network load: an empty unit id fails, and any
     * other id loads.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        if (TextUtils.isEmpty(adUnitId)) {
            loadCallback.onAdFailedToLoad(new LoadAdError());
        } else {
            loadCallback.onAdLoaded(new InterstitialAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    // the blank ad opens and is dismissed at once
    public void show(Activity activity) {
        callback.onAdDismissedFullScreenContent();
    }
}
