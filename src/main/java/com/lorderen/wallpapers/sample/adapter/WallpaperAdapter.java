/*
 * Shows a list of Wallpaper entries as a grid of thumbnails, each opening WallpaperDetailActivity
 * when tapped. onCreateViewHolder and onBindViewHolder both switch on the view type: types 0 and 1
 * map to a WallpaperViewHolder that bindWallpaper fills with a Glide image and a click listener.
 * getItemViewType returns 0 for every row, so all rows take that path. The category from the
 * constructor turns each assetName into a path under that asset folder, unless the category is
 * "ALL".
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

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    List<Wallpaper> wallpapers;
    private String category;

    public WallpaperAdapter(Context context, List<Wallpaper> wallpapers, String group_name) {
        // Each adapter keeps its own context for image loading and for starting the detail screen.
        this.context = context;
        this.wallpapers = wallpapers;
        // The category must be non-null, because bindWallpaper calls equals on it for any row with
        // a non-empty url.
        this.category = group_name;
    }

    /**
     * Fills the base class's thumbnail field from the R.id.phone view of the inflated item.
     */
    public static class WallpaperViewHolder extends BaseViewHolder {
        public WallpaperViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.phone);
        }
    }

    private void bindWallpaper(BaseViewHolder holder, int position) {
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

        // The listener keeps the position passed to this bind and reads the list again at tap
        // time, so that index must still exist then.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = wallpapers.get(position).url;
                Intent intent = new Intent(context, WallpaperDetailActivity.class);
                intent.putExtra("type", "abc");
                // The name extra is the part of url after its last '/'. For ".../b/c.jpg" that is
                // "c.jpg"; a url without '/' gives index -1 + 1 = 0, so the whole url is used.
                intent.putExtra("name", url.substring(url.lastIndexOf('/')+1));
                intent.putExtra("phone", url);
                intent.putExtra("search", wallpapers.get(position).search);

                context.startActivity(intent);
            }
        });
    }

    /**
     * bindWallpaper works on this base type. Its private constructor limits subclasses to classes
     * nested in this adapter.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        private BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types 0 and 1 both bind as a wallpaper row. Any other type reaches default and the row
        // is left unbound. Since getItemViewType always returns 0, the first case is the one
        // taken.
        switch (holder.getItemViewType()) {
            case 0: // fall through
            case 1:
                bindWallpaper((BaseViewHolder) holder, position);
                break;
            default:
                // do nothing
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        // Matches the bind switch: types 0 and 1 get a WallpaperViewHolder over gridview_item, and
        // any other type yields null.
        switch (viewType) {
            case 0: // fall through
            case 1:
                View view = inflater.inflate(R.layout.gridview_item, parent, false);
                holder = new WallpaperViewHolder(view);
                break;
            default:
                holder = null;
        }

        return holder;
    }
}
