// Stand-in for Google Mobile Ads' native ad view (Google's ad servers can't be had here): an empty view that takes its request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing; the library's view fetches and shows an ad here.
     */
    public void loadAd(AdRequest request) {
    }
}
