// Stand-in for Glide's request builder (shrunk to com.b.a.h_2): fetches the URL over HTTP on a background
// thread, decodes it with BitmapFactory and sets it on the ImageView on the main thread. In-memory cache only.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.b.a.d.b.b_2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class h_2 {
    private static final String TAG = "ImageLoader";
    private static final Map<String, Bitmap> CACHE = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /** The URL each view last asked for (main thread only), so a late answer does not overwrite a newer one. */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String url;

    h_2(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** Disk cache strategy: there is no disk cache here, so it is accepted and ignored. */
    public h_2 a(b_2 strategy) {
        return this;
    }

    /** Loads the picture into view. */
    public void a(final ImageView view) {
        PENDING.put(view, url);
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            view.setImageDrawable(new BitmapDrawable(context.getResources(), cached));
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) return;
                CACHE.put(url, bitmap);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(PENDING.get(view))) {
                            view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "load failed: " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
