// Stand-in for Google Mobile Ads' InterstitialAd (shrunk to com.google.android.gms.ads.g). There is no ad server:
// a load finds no ad, so the ad is never loaded and showing it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(a_2 adListener) {
    }

    /** Loads an ad: none is available, so the listener's a() is never called. */
    public void a(c_2 adRequest) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none, so nothing is shown. */
    public void b() {
    }
}
