// Stand-in for Google Mobile Ads (play-services-ads 19.x), which no registry here serves: the listener of an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() { }

    public void onAdFailedToLoad(int errorCode) { }

    public void onAdLoaded() { }
}
