// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads.AdView): a banner ad view. There is no ad server,
// so every load answers "no fill" to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /** The ad service's ERROR_CODE_NO_FILL. */
    private static final int NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Posted, so a listener set just after this call still hears the answer. */
    public void loadAd(AdRequest adRequest) {
        // Always answers no fill, and checks no ad size or unit id, which the library's AdView
        // requires before a load.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdFailedToLoad(NO_FILL);
            }
        });
    }
}
