/*
 * Shows the single image whose Uri arrives in the "uri" intent extra, which Glide loads into the
 * layout's gif_view ImageView.
 */
package com.example.admin.imagetogif.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cpe.gifphotovideoeditor.R;

public class GifViewActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_view);
        Uri uri = getIntent().getParcelableExtra("uri");
        Glide.with(this).load(uri).into((ImageView) findViewById(R.id.gif_view));
    }
}
