/*
 * Shows a list of Wallpaper entries as a grid of thumbnails and opens WallpaperDetailActivity when
 * one is tapped. onCreateViewHolder inflates gridview_item into a ThumbnailHolder, and
 * onBindViewHolder passes it to bindWallpaper, which sets a Glide image and a click listener.
 * Every row reports view type 0, so one holder class covers all rows.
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

/**
 * The context is held per instance, and the binding rules match WallpaperAdapter.
 */
public class WallpaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    private List<Wallpaper> wallpapers;
    private String category;

    public WallpaperListAdapter(Context context, List<Wallpaper> wallpapers, String group_name) {
        this.context = context;
        this.wallpapers = wallpapers;
        // The category must be non-null, because bindWallpaper calls equals on it whenever a row's
        // url is non-empty.
        this.category = group_name;
    }

    /**
     * Fills the base class's thumbnail field from the R.id.phone view of the inflated item.
     */
    public static class ThumbnailHolder extends ImageHolderBase {
        public ThumbnailHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.phone);
        }
    }

    private void bindWallpaper(ImageHolderBase holder, int position) {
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

        // The click reads the list at the position captured by this bind, so that entry must still
        // exist when the thumbnail is tapped.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = wallpapers.get(position).url;
                Intent intent = new Intent(context, WallpaperDetailActivity.class);
                intent.putExtra("type", "abc");
                // The name extra is the url text after its last '/'. "x/y/z.png" gives "z.png"; a
                // url with no '/' is kept whole, since -1 + 1 is 0.
                intent.putExtra("name", url.substring(url.lastIndexOf('/')+1));
                intent.putExtra("phone", url);
                intent.putExtra("search", wallpapers.get(position).search);

                context.startActivity(intent);
            }
        });
    }

    /**
     * bindWallpaper reads thumbnail through this base type. Its private constructor means only
     * classes nested in this adapter can extend it.
     */
    public static abstract class ImageHolderBase extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        private ImageHolderBase(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ThumbnailHolder instances.
        bindWallpaper((ImageHolderBase) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item, parent, false);
        return new ThumbnailHolder(view);
    }
}
