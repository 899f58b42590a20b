// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener): banner ad callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * This stub lacks the library's other callbacks, such as onAdOpened and onAdClosed.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
