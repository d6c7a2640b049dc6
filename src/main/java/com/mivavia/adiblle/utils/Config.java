package com.mivavia.adiblle.utils;

public class Config {
    // Address of the JSON configuration that SplashActivity loads; a run or a test may point it elsewhere.
    public static String CONFIG_URL = "https://app-config.example/glap/cmp2/Audible/final.json";
    // Lets page JavaScript open pop-up windows in WebViewActivity.
    public static final boolean MULTI_WINDOWS = false;
}
