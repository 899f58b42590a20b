// Stand-in for Google Mobile Ads' AdRequest as the interstitial uses it (shrunk to com.google.android.gms.ads.c_2);
// c_2.a is its builder, whose a() builds it.
package com.google.android.gms.ads;

public class c_2 {

    private c_2() {
    }

    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
