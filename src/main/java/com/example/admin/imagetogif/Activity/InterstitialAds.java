/*
 * Builds an interstitial from the ad unit id in resources, starts loading it, and shows it from
 * the listener once it reports loaded.
 */
package com.example.admin.imagetogif.Activity;

import android.content.Context;

import com.cpe.gifphotovideoeditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {
    /**
     * Replaced on every call; the listener reads this field, so it acts on the most recent
     * instance.
     */
    static InterstitialAd interstitial;

    // Loads an interstitial and shows it as soon as it has loaded.
    public static void loadInterstitial(Context context) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListenerAdapter(context) {
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
