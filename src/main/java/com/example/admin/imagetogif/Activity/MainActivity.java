/*
 * Launcher screen. onCreate passes the app name to GcmHelper.registerGcm and starts loading an
 * interstitial. Its button leads to the GIF gallery, and Back does not simply exit but hands over
 * to MoreApps and finishes.
 */
package com.example.admin.imagetogif.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cpe.gifphotovideoeditor.R;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GcmHelper.registerGcm(this, "gcm_state", getString(R.string.app_name));
        InterstitialAds.loadInterstitial(this);
    }

    public void openMyGif(View view) {
        startActivity(new Intent(this, MyGifActivity.class));
    }

    public void onBackPressed() {
        // Because this activity finishes, MoreApps has to start MainActivity again to return here,
        // as exitButtonsGoBackOrClose expects.
        startActivity(new Intent(this, MoreApps.class));
        finish();
    }
}
