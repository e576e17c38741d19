/*
 * Gives an AdMob listener whose callbacks all do nothing, so subclasses such as the one in
 * InterstitialAds override only the events they need.
 */
package com.example.admin.imagetogif.Activity;

import android.content.Context;

public class AdListenerAdapter extends com.google.android.gms.ads.AdListener {
    private Context context;

    public AdListenerAdapter(Context context) {
        this.context = context;
    }

    public void onAdFailedToLoad(int errorCode) {
        switch (errorCode) {
            default:
        }
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
