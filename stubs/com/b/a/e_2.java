// Stand-in for the Glide image loader's entry point and request manager (Glide.with(...), shrunk to com.b.a.e_2):
// e_2.a(fragment) / e_2.b(context) give the manager, whose a(url) starts a request (h_2).
package com.b.a;

import android.content.Context;
import android.support.v4.a.j;

public class e_2 {
    private final Context context;

    private e_2(Context context) {
        this.context = context;
    }

    /** The manager for a fragment, loading through the fragment's context. */
    public static e_2 a(j fragment) {
        return new e_2(fragment.k());
    }

    /** The manager for a context. */
    public static e_2 b(Context context) {
        return new e_2(context);
    }

    /** A request for the picture at url. */
    public h_2 a(String url) {
        return new h_2(context, url);
    }
}
