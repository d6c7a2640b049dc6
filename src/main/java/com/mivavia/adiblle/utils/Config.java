package com.mivavia.adiblle.utils;

public class Config {
    // The configuration that SplashActivity loads.
    public static String CONFIG_URL = "https://app-config.example/glap/cmp2/Audible/final.json";
    public static final boolean MULTI_WINDOWS = false;
}
