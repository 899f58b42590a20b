// Stand-in for Google Mobile Ads' AdListener as the interstitial uses it (shrunk to com.google.android.gms.ads.a_2);
// a() is called when an ad has loaded.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a() {
    }
}
