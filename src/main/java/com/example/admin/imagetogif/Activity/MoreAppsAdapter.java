/*
 * Binds promoted apps to grid cells: createHolder inflates row_grid, and bindThumbnail loads the
 * logo with Glide and makes the image open the app's link in whatever handles it. The list is the
 * one MoreApps passes in and is not changed here.
 */
package com.example.admin.imagetogif.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cpe.gifphotovideoeditor.R;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder> {
    ArrayList<MoreAppItem> items = null;
    /**
     * Used for Glide and to start the link; MoreApps passes itself, an Activity, so startActivity
     * needs no new-task flag.
     */
    Context context;

    public MoreAppsAdapter(ArrayList<MoreAppItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public MoreAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MoreAppsViewHolder holder, int position) {
        bindThumbnail(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindThumbnail(final MoreAppsViewHolder holder, final int position) {
        // The stored logo value is relative; for example "a.png" becomes the base folder URL
        // followed by "a.png". A loading drawable shows until the image arrives.
        Glide.with(context).load("http://moreapps.example/More%20Apps/" + items.get(position).getLogoUrl()).placeholder(R.drawable.loading).centerCrop().into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getLinkUrl()));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector leaves resolution to the URL and the browsable
                // category, so any app that accepts the link can open it.
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
            }
        });
    }

    public MoreAppsViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid, parent, false);
        return new MoreAppsViewHolder(itemView);
    }

    public class MoreAppsViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MoreAppsViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.more_app_thumbnail);
        }
    }
}
