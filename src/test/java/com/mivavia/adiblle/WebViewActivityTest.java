/*
 * Reaches WebViewActivity through a full splash load and checks several things. On the page side,
 * it covers the browser's settings and clients, the progress bar, link handling, and downloads
 * with their cookies and user agent. On the ad side, it checks which banner each whichAds value
 * adds and when interstitials are shown or reloaded. Some cases change Utils directly and build
 * fresh activities without an intent, relying on the values an earlier load left there.
 */
package com.mivavia.adiblle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.mivavia.adiblle.activities.WebViewActivity;
import com.mivavia.adiblle.utils.Utils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends AppTest {
    /**
     * Sets changeToWebView so the splash leads here, then AppTest.open asserts that class and
     * builds it; tests change config before calling this.
     */
    private WebViewActivity open() throws Exception {
        config.put("changeToWebView", true);
        return open(WebViewActivity.class);
    }

    /**
     * getChildAt gives null for an empty container, which is how "no banner" is detected.
     */
    private static View banner(WebViewActivity web) {
        return ((ViewGroup) web.findViewById(R.id.banner_layout)).getChildAt(0);
    }

    /**
     * Reads the private mInterstitialAd by reflection. A different object after a Back means a new
     * one was loaded, and null means none loaded.
     */
    private static Object interstitial(WebViewActivity web) throws Exception {
        Field field = WebViewActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return field.get(web);
    }

    @Test
    public void loadsThePageShowsItsProgressAndFollowsLinks() throws Exception {
        WebViewActivity web = open();
        // The page URL comes from the served sample configuration.
        assertEquals("https://www.example.com/", shadowOf(web.browser).getLastLoadedUrl());
        RoboWebSettings settings = (RoboWebSettings) web.browser.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.getDatabaseEnabled() && settings.getGeolocationEnabled());
        assertSame(web.webClient, shadowOf(web.browser).getWebViewClient());
        assertSame(web.chromeClient, shadowOf(web.browser).getWebChromeClient());
        // The chrome client is called directly; a partial value keeps the bar shown and the final
        // value hides it.
        web.chromeClient.onProgressChanged(web.browser, 40);
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        web.chromeClient.onProgressChanged(web.browser, 100);
        assertEquals(View.GONE, web.progressBar.getVisibility());
        // links: http(s) stays, others go out
        assertFalse(web.webClient.shouldOverrideUrlLoading(web.browser, "https://www.example.com/next"));
        // tel: is not a network URL, so the client overrides it and starts an ACTION_VIEW activity
        // carrying it.
        assertTrue(web.webClient.shouldOverrideUrlLoading(web.browser, "tel:123"));
        assertEquals("tel:123", shadowOf(web).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDownloadIsEnqueuedWithTheCookiesAndUserAgent() throws Exception {
        WebViewActivity web = open();
        // The screen asks for storage permission as it opens.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        // The cookie stored for the download URL must reach the request as its cookie header.
        CookieManager.getInstance().setCookie("https://www.example.com/a.pdf", "id=7");
        // Arguments are url, user agent "agent", no content disposition, the MIME type and a
        // length of 10.
        shadowOf(web.browser).getDownloadListener().onDownloadStart("https://www.example.com/a.pdf", "agent", null, "application/pdf", 10);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(web.getSystemService(DownloadManager.class)).getRequest(0));
        // Headers come in order, cookie then User-Agent; both the title and the destination file
        // name are a.pdf, the URL's last segment.
        assertEquals("[Pair{cookie id=7}, Pair{User-Agent agent}] a.pdf a.pdf", request.getRequestHeaders() + " " + request.getTitle() + " " + request.getDestination().getLastPathSegment());
        assertEquals("Image is being downloaded, please wait ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void admobShowsItsBannerAndEveryThirdBackItsInterstitialWhileBackGoesBack() throws Exception {
        WebViewActivity web = open();
        // Back then goes back in the page instead of leaving the screen.
        shadowOf(web.browser).setCanGoBack(true);
        // The sample whichAds selects AdMob, whose banner is an AdView.
        assertTrue(banner(web) instanceof AdView);
        Object first = interstitial(web);
        web.onBackPressed();
        web.onBackPressed();
        // The first two Backs leave the interstitial untouched; with the sample's
        // interstitial_number the third shows it, and its dismissal loads a new one.
        assertSame(first, interstitial(web));
        web.onBackPressed();
        assertNotSame(first, interstitial(web));
        // All three Backs still navigated the page, and the screen stays open.
        assertEquals(3, shadowOf(web.browser).getGoBackInvocations());
        assertFalse(web.isFinishing());
    }

    @Test
    public void ironSourceShowsItsBannerFirstAndItsInterstitialAtEachBack() throws Exception {
        // whichAds 1 selects IronSource, and interstitial_number 1 shows the interstitial on every
        // Back.
        config.put("whichAds", 1).put("interstitial_number", 1);
        WebViewActivity web = open();
        assertTrue(banner(web) instanceof IronSourceBannerLayout);
        // Loaded while the screen opened, so it is ready before any Back.
        assertTrue(IronSource.isInterstitialReady());
        web.onBackPressed();
        // That Back showed the interstitial, which leaves it not ready.
        assertFalse(IronSource.isInterstitialReady());
    }

    @Test
    public void failedOrOtherAdsShowNone() throws Exception {
        // An empty IronSource key makes the loads fail; the failure message appears as a toast and
        // no banner is left in the container.
        config.put("whichAds", 1).put("APP_KEY", "");
        WebViewActivity web = open();
        assertEquals("No app key", ShadowToast.getTextOfLatestToast());
        assertNull(banner(web));
        // whichAds 0 with an empty AdMob interstitial id: the load fails and the field stays null.
        Utils.whichAds = 0;
        Utils.admob_inter = "";
        assertNull(interstitial(Robolectric.buildActivity(WebViewActivity.class).setup().get()));
        // whichAds 2 selects neither provider, so no banner is added.
        Utils.whichAds = 2;
        assertNull(banner(Robolectric.buildActivity(WebViewActivity.class).setup().get()));
    }
}
