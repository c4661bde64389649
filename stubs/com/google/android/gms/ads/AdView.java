/*
 * Stand-in for Google Mobile Ads' AdView: a plain banner with no network. A load reports
 * "loaded" to the listener on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Always reports loaded. The real AdView can report onAdFailedToLoad instead.
        handler.post(() -> {
            if (listener != null)
                listener.onAdLoaded();
        });
    }

    /** The stand-in has no refresh to pause. */
    public void pause() {
    }

    /** The stand-in has no refresh to resume. */
    public void resume() {
    }

    /** Drops loads still on their way. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
