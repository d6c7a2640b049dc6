// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Unlike the SDK, fetches nothing; an empty id hides it.
     */
    public void loadAd(AdRequest adRequest) {
        setVisibility(TextUtils.isEmpty(adUnitId) ? GONE : VISIBLE);
    }
}
