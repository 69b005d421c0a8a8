/*
 * Shows a list of Wallpaper entries as a grid of thumbnails and opens WallpaperDetailActivity when
 * one is tapped. onCreateViewHolder inflates gridview_item into an AssetThumbnailHolder, and
 * onBindViewHolder hands it to bindWallpaper, which loads the image with Glide and sets the click
 * listener. The category given to the constructor decides whether each assetName is used as it is
 * or placed under an asset folder path. Every row has view type 0, so one holder class serves all
 * rows.
 */
package com.lorderen.wallpapers.sample.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorderen.wallpapers.sample.R;
import com.lorderen.wallpapers.sample.WallpaperDetailActivity;
import model.Wallpaper;

import java.util.List;

public class AssetWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    private List<Wallpaper> wallpapers;
    private String category;

    public AssetWallpaperAdapter(Context context, List<Wallpaper> wallpapers, String group_name) {
        this.context = context;
        this.wallpapers = wallpapers;
        // The group_name argument is kept as the category. It must be non-null, because
        // bindWallpaper calls equals on it for any row with a non-empty url.
        this.category = group_name;
    }

    /**
     * Fills the base class's thumbnail field from the R.id.phone view of the inflated item.
     */
    public static class AssetThumbnailHolder extends AssetImageHolderBase {
        public AssetThumbnailHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.phone);
        }
    }

    private void bindWallpaper(AssetImageHolderBase holder, int position) {
        if (wallpapers.get(position).url.length() > 0) {
            String imageUrl = category.equals("ALL") ?
                    wallpapers.get(position).assetName :
                    "file:///android_asset/" + category + "/" + wallpapers.get(position).assetName;

            Glide.with(context)
                    .load(imageUrl)
                    .override(200, 300)
                    .centerCrop()
                    .crossFade()
                    .into(holder.thumbnail);
        }

        // The listener reads the list at the position passed to this bind, so the list must still
        // hold that entry when the thumbnail is tapped.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = wallpapers.get(position).url;
                Intent intent = new Intent(context, WallpaperDetailActivity.class);
                intent.putExtra("type", "abc");
                // The name extra is the text after the last '/' of url, so ".../b/c.jpg" gives
                // "c.jpg". With no '/', lastIndexOf returns -1, the substring starts at 0 and the
                // whole url is kept.
                intent.putExtra("name", url.substring(url.lastIndexOf('/')+1));
                intent.putExtra("phone", url);
                intent.putExtra("search", wallpapers.get(position).search);

                context.startActivity(intent);
            }
        });
    }

    /**
     * bindWallpaper reads thumbnail through this base type. The private constructor means only
     * classes nested in this adapter can extend it.
     */
    public static abstract class AssetImageHolderBase extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        private AssetImageHolderBase(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AssetThumbnailHolder
        // instances.
        bindWallpaper((AssetImageHolderBase) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item, parent, false);
        return new AssetThumbnailHolder(view);
    }
}
