/*
 * Fragment that shows the wallpapers listed in the "oppa" JSON asset as a shuffled three-column
 * grid. onCreateView inflates the layout and goes through loadInitialContent and requestWallpapers
 * to showWallpapers. The asset is therefore read and parsed on the UI thread before the view is
 * returned. showWallpapers builds a WallpaperAdapter over the parsed list, and shuffleWallpapers
 * reorders that same list in place and redraws it.
 */
package com.lorderen.wallpapers.sample.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.wallpaper.WallpaperHelper;
import model.Wallpaper;
import com.lorderen.wallpapers.sample.R;
import com.lorderen.wallpapers.sample.adapter.WallpaperAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class OppaFragment extends Fragment {

    private ArrayList<Wallpaper> wallpapers;
    private WallpaperAdapter adapter;
    View rootView;
    private RecyclerView recyclerView;
    TextView emptyText;

    private void showWallpapers(JSONObject json) {
        // The adapter below also gets category "oppa", which it uses to prefix each assetName with
        // that asset folder.
        wallpapers = WallpaperHelper.parseAssetWallpapers(json, getActivity(), "oppa", "full/oppa");
        recyclerView = rootView.findViewById(R.id.recycler_view);
        GridLayoutManager lManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lManager);
        adapter = new WallpaperAdapter(getActivity(), wallpapers, "oppa");
        recyclerView.setAdapter(adapter);

        // The shuffle must follow the adapter assignment, because shuffleWallpapers calls
        // notifyDataSetChanged on the adapter field.
        shuffleWallpapers();

        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static OppaFragment newInstance() {
        return new OppaFragment();
    }

    private void loadInitialContent() {
        // The empty text is hidden on every view creation, before the list is loaded.
        emptyText.setVisibility(View.GONE);

        requestWallpapers();
    }

    private void requestWallpapers() {
        showWallpapers(WallpaperHelper.loadJsonAsset(getActivity(), "oppa"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be set before loadInitialContent, since showWallpapers finds the
        // RecyclerView through it.
        rootView = inflater.inflate(R.layout.gridview_recent, container, false);
        emptyText = rootView.findViewById(R.id.textView2);

        loadInitialContent();

        return rootView;
    }

    /**
     * The null check skips calls that arrive before onCreateView has parsed the list. Shuffling
     * the list the adapter holds and then notifying it re-binds every row in the new order.
     */
    public void shuffleWallpapers() {
        if (wallpapers != null) {
            Collections.shuffle(wallpapers);
            adapter.notifyDataSetChanged();
        }
    }
}
