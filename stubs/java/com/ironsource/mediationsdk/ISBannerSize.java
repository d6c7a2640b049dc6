// Stand-in for the IronSource SDK (see README): there is no ad network.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
