/*
 * Hosts a full-screen WebView that opens Utils.url_cpa and surrounds it with banner and
 * interstitial ads from one of two ad networks. Utils.whichAds, filled by the splash fetch, picks
 * AdMob (0) or ironSource (1); any other value loads no ads. The web view gets JavaScript, storage
 * and optional multi-window support, and its page handling is delegated to WebToAppWebClient and
 * WebToAppChromeClient. On Android M and above, downloads go to the system DownloadManager. The
 * back key steps back in web history and, once every Utils.interstitial_number presses, shows
 * whichever interstitial is ready.
 */
package com.mivavia.adiblle.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavia.adiblle.R;
import com.mivavia.adiblle.utils.AdvancedWebView;
import com.mivavia.adiblle.utils.Config;
import com.mivavia.adiblle.utils.Utils;
import com.mivavia.adiblle.utils.webview.WebToAppChromeClient;
import com.mivavia.adiblle.utils.webview.WebToAppWebClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class WebViewActivity extends AppCompatActivity {
    public ProgressBar progressBar;
    public AdvancedWebView browser;
    public WebToAppWebClient webClient;
    public SwipeRefreshLayout swipeLayout;
    public WebToAppChromeClient chromeClient;
    /**
     * Holds the last AdMob interstitial that loaded. It is null before the first load completes or
     * after a load fails, and onBackPressed checks for that before showing.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Counts back presses since the last interstitial attempt; onBackPressed resets it.
     */
    private int interstitial_counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        progressBar = findViewById(R.id.progressbar);
        browser = findViewById(R.id.scrollable);
        swipeLayout = findViewById(R.id.swipe_container);


        // Ad setup needs only the ad ids already stored in Utils, so it can run before the web
        // view is configured.
        if (Utils.whichAds == 0){
            showBannerAdmob();
            loadInterstitialAdmob();
        }else if (Utils.whichAds == 1){
            showBannerIronSource();
            loadInterstitialIronSource();
        }

        // The swipe container stays in the layout, but its pull-to-refresh gesture is disabled.
        swipeLayout.setEnabled(false);
        browser.requestFocus();
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setBuiltInZoomControls(false);
        browser.getSettings().setAppCacheEnabled(true);
        browser.getSettings().setDatabaseEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);
        browser.setGeolocationEnabled(true);
        browser.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Both settings are needed together for pages to open new windows through window.open;
        // what happens to those windows depends on the chrome client.
        if (Config.MULTI_WINDOWS) {
            browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            browser.getSettings().setSupportMultipleWindows(true);
        }

        // The storage permission prompt and the download listener are both inside this check, so
        // below Android M no download listener is set here. A download does not wait for the
        // permission result; it is enqueued whenever the page starts one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            browser.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType(mimeType);
                    // The page's cookies and user agent are passed on so the DownloadManager
                    // request matches the browser's own, for example when a download sits behind a
                    // login session.
                    request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription("Downloading file....");
                    // guessFileName derives the name from Content-Disposition, the URL and the
                    // MIME type. The same result is used as the notification title and as the file
                    // name in the public Downloads folder.
                    String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
                    request.setTitle(filename);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(getApplicationContext(), "Image is being downloaded, please wait ", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The clients are attached after all settings, and loadUrl runs last, so the first page
        // loads with this configuration in place.
        webClient = new WebToAppWebClient(this, browser);
        chromeClient = new WebToAppChromeClient(this);
        browser.setWebViewClient(webClient);
        browser.setWebChromeClient(chromeClient);

        browser.loadUrl(Utils.url_cpa);
    }

    /**
     * Initialises ironSource for interstitials with the fetched app key, registers a listener and
     * starts a load. Only load and show failures react, by showing the SDK's error message as a
     * toast. Readiness is not tracked here; onBackPressed polls isInterstitialReady instead.
     */
    private void loadInterstitialIronSource() {
        IronSource.init(this, Utils.APP_KEY,IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Toast.makeText(WebViewActivity.this, ironSourceError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Toast.makeText(WebViewActivity.this, ironSourceError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        IronSource.loadInterstitial();
    }

    /**
     * Loads one AdMob interstitial into mInterstitialAd. When a shown ad is dismissed, the
     * callback starts the next load, so a fresh ad is fetched after each display. A failed load
     * clears the field and is not retried here.
     */
    private void loadInterstitialAdmob() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,Utils.admob_inter, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadInterstitialAdmob();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Builds the AdMob banner in code and adds it to banner_layout, filling the container; the ad
     * itself loads asynchronously.
     */
    private void showBannerAdmob() {
        LinearLayout adContainer = findViewById(R.id.banner_layout);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Utils.admob_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adContainer.addView(mAdView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Initialises ironSource for banners, inserts the banner at index 0 of banner_layout and loads
     * it into the fetched placement. On a load failure, the container is emptied through
     * runOnUiThread and the error is shown as a toast.
     */
    private void showBannerIronSource() {
        IronSource.init(this, Utils.APP_KEY,IronSource.AD_UNIT.BANNER);
        LinearLayout bannerContainer = findViewById(R.id.banner_layout);
        IronSourceBannerLayout banner = IronSource.createBanner(WebViewActivity.this, ISBannerSize.BANNER);
        bannerContainer.addView(banner, 0,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                WebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerContainer.removeAllViews();
                    }
                });

                Toast.makeText(WebViewActivity.this, ironSourceError.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });

        IronSource.loadBanner(banner,Utils.BANNER_PLACEMENT);
    }


    /**
     * Back never leaves this activity: it always goes back one page in the web history, then
     * counts toward an interstitial. With interstitial_number 3, the counter goes from 0 to 1 on
     * the first press and from 1 to 2 on the second; on the third press, 2 >= 2 shows an ad and
     * resets the counter to 0. A value of 1 or less makes every press try to show one.
     */
    @Override
    public void onBackPressed() {
        browser.goBack();

        if (interstitial_counter >= Utils.interstitial_number - 1){

            // This check runs whatever whichAds is, and shows only if ironSource has an
            // interstitial ready, so both networks may be asked on the same press.
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial(Utils.INTERSTITIAL_PLACEMENT);
            }
            // The counter resets even when no ad was ready, so a missed ad waits a full cycle.
            interstitial_counter = 0;

            if (mInterstitialAd != null) {
                mInterstitialAd.show(WebViewActivity.this);
                interstitial_counter = 0;
            }
        }else {
            interstitial_counter++;
        }

    }
}
