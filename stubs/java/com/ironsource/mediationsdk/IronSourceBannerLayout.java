// Stand-in for IronSource.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    BannerListener listener;

    public IronSourceBannerLayout(Activity activity) {
        super(activity);
        // Gray placeholder; the real layout shows the loaded ad.
        setBackgroundColor(Color.LTGRAY);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
