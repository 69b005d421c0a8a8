// Stand-in for the ads SDK, which no registry here serves. No ad server is reachable, so every
// load is reported to the listener as failed; this view never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /** The error code of a request that could not reach the network. */
    private static final int NETWORK_ERROR = 2;
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            // Unlike the real SDK, which reports load results asynchronously, this stub calls
            // onAdFailedToLoad before loadAd returns.
            adListener.onAdFailedToLoad(NETWORK_ERROR);
        }
    }
}
