package com.example.admin.imagetogif.Activity;

import android.content.Context;

import com.cpe.gifphotovideoeditor.R;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

public class InterstitialAds {
    static h interstitial;

    // Loads an interstitial and shows it as soon as it has loaded.
    public static void loadInterstitial(Context context) {
        interstitial = new h(context);
        interstitial.a(context.getResources().getString(R.string.admob_intersitials));
        interstitial.a(new c_2.a_2().a());
        interstitial.a(new AdListenerAdapter(context) {
            public void a() {
                super.a();
                if (interstitial.a()) {
                    interstitial.b();
                }
            }

            public void a(int i) {
                super.a(i);
            }
        });
    }
}
