/*
 * Lists every file in the "Gif Maker" folder on external storage in a grid, with a placeholder
 * image when the folder is empty or missing. onCreate fills gifPaths, reverses it and hands the
 * same list to GifGridAdapter, which shows each file's image and name. Tapping a cell starts
 * GifViewActivity with that file's Uri and closes this screen.
 */
package com.example.admin.imagetogif.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cpe.gifphotovideoeditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyGifActivity extends android.support.v7.app.AppCompatActivity {
    GifGridAdapter adapter;
    GridView gridView;
    /**
     * Absolute paths, shared by reference with the adapter and the click listener, so a position
     * indexes the same entry in both.
     */
    ArrayList<String> gifPaths = new ArrayList<>();
    File gifDir = null;
    android.support.v7.app.ActionBar actionBar;
    File[] files;
    ImageView noMediaImage;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gif);
        gridView = (GridView) findViewById(R.id.gifgrid);
        noMediaImage = (ImageView) findViewById(R.id.imgNoMedia);
        ((NativeExpressAdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("My GIF");
        }
        // Every file in the folder is listed whatever its type, and subfolders appear too.
        gifDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Gif Maker");

        files = gifDir.listFiles();
        // listFiles() returns null while the folder does not exist yet
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    gifPaths.add(files[i].getAbsolutePath());
                }
            }
        }
        this.gridView.setVisibility(View.VISIBLE);
        // Reverses the order listFiles gave, which the file system decides; for a, b, c the grid
        // shows c, b, a.
        Collections.reverse(this.gifPaths);
        this.adapter = new GifGridAdapter(gifPaths, this);
        this.gridView.setAdapter(this.adapter);
        // isEmpty is true when getCount is 0, that is, when there are no files or no folder.
        if (adapter.isEmpty()) {
            this.noMediaImage.setVisibility(View.VISIBLE);
        } else {
            this.noMediaImage.setVisibility(View.GONE);
        }
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = Uri.fromFile(new File(gifPaths.get(position)));
                Intent intent = new Intent(MyGifActivity.this, GifViewActivity.class);
                // The Uri travels as a Parcelable extra under "uri"; finish removes this screen,
                // so backing out of the viewer does not return here.
                intent.putExtra("uri", uri);
                MyGifActivity.this.startActivity(intent);
                finish();
            }
        });
    }

    private class GifItemHolder {
        ImageView thumbnail;
        TextView nameText;
    }

    private class GifGridAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> paths = new ArrayList<>();

        GifGridAdapter(ArrayList<String> paths, MyGifActivity context) {
            this.paths = paths;
            this.context = context;
        }

        public int getCount() {
            return this.paths.size();
        }

        public Object getItem(int pos) {
            return this.paths.get(pos);
        }

        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Reuses recycled rows: a new row is inflated once and its views are kept in a
         * GifItemHolder set as its tag, and later calls take them back from the tag instead of
         * looking them up.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            GifItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mygif_adapter, parent, false);
                holder = new GifItemHolder();
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_gif);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (GifItemHolder) convertView.getTag();
            }
            // The image view is tagged with its current position, which is overwritten each time a
            // recycled row is rebound.
            holder.thumbnail.setTag(position);
            // Decodes the image straight from the file; the caption is the bare file name, so a
            // file at Gif Maker/x.gif shows x.gif.
            holder.thumbnail.setImageURI(Uri.fromFile(new File(paths.get(position))));
            holder.nameText.setText(new File(paths.get(position)).getName());
            holder.nameText.setTextColor(Color.WHITE);
            return convertView;
        }
    }
}
