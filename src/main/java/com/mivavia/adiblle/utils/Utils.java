/*
 * Process-wide static fields hold the parsed configuration, written by SplashActivity and read by
 * both screens. Field names equal the config's JSON keys, which SplashActivityTest checks by
 * reflection.
 */
package com.mivavia.adiblle.utils;

import java.util.ArrayList;

// The configuration as SplashActivity parsed it.
public class Utils {
    public static int whichAds;
    public static String url_cpa;
    public static boolean watch_now_button;

    public static String admob_banner;
    public static String admob_inter;
    public static String appOpenAd;

    public static String APP_KEY;
    public static String BANNER_PLACEMENT;
    public static String INTERSTITIAL_PLACEMENT;
    public static int interstitial_number;

    public static String button_home_series;

    public static boolean isChangeToWebView;
    public static String watch_now_link;

    // One list per series, index 0 = series_1.
    public static ArrayList<ArrayList<DataModel>> dataModels = new ArrayList<>();

    /**
     * True once a load succeeded; a splash created while it is true opens the next screen at once.
     */
    public static boolean dataIsFulled;
}
