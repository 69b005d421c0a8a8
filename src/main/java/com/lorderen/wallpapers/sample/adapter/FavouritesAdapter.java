/*
 * Shows saved favourite images as a grid and opens WallpaperDetailActivity for the tapped entry.
 * onCreateViewHolder inflates gridview_item into a FavouriteHolder, onBindViewHolder passes it to
 * bindFavourite, and bindFavourite loads the path with Glide and sets a click listener. Both lists
 * are kept by reference, so later changes by their owner show up once the rows are bound again.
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

import java.util.ArrayList;

/**
 * The adapter reads two parallel lists. The count follows favouritePaths, so favouriteTitles must
 * be at least as long for clicks to work.
 */
public class FavouritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context of the screen that built this adapter, for its image loads and clicks.
     */
    public Context context;
    /**
     * Raw lists are read only through toString(), so any element type works as long as its string
     * form is a loadable path or a title.
     */
    ArrayList favouritePaths;
    ArrayList favouriteTitles;

    public FavouritesAdapter(Context context, ArrayList favourited_paths, ArrayList favourited_titles) {
        this.context = context;
        favouritePaths = favourited_paths;
        favouriteTitles = favourited_titles;
    }

    public static class FavouriteHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public FavouriteHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.phone);
        }
    }

    /**
     * The thumbnail is cropped to fill a 200 by 300 size. There is no emptiness check, so a load
     * is started for every entry.
     */
    private void bindFavourite(FavouriteHolder holder, int position) {
        // The image source is the string form of the favouritePaths entry at this position.
        Glide.with(context)
                .load(favouritePaths.get(position).toString())
                .override(200, 300)
                .centerCrop()
                .into(holder.thumbnail);

        // The click reads both lists at the index given to this bind. The detail screen gets the
        // fixed type "fav" together with the title and path entries at that index.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WallpaperDetailActivity.class);
                intent.putExtra("type", "fav");
                intent.putExtra("name", favouriteTitles.get(position).toString());
                intent.putExtra("title", favouritePaths.get(position).toString());

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return favouritePaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FavouriteHolder instances.
        bindFavourite((FavouriteHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item, parent, false);
        return new FavouriteHolder(view);
    }
}
