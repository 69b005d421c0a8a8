/*
 * Activity that lists the files in a favourites folder on external storage as a three-column grid,
 * newest first. onCreate checks the storage permission and, if it is already held, starts
 * LoadFavouritesTask; otherwise onRequestPermissionsResult starts the task once the user grants
 * it. The task fills the path and title lists in loadFavourites on a background thread, then
 * onPostExecute builds a new FavouritesAdapter over them and shows the empty text when the grid
 * has no items. onResume starts another load whenever WallpaperHelper.favouritesChanged is set,
 * clearing the flag first.
 */
package com.lorderen.wallpapers.sample.fragments;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.wallpaper.WallpaperHelper;
import com.lorderen.wallpapers.sample.R;
import com.lorderen.wallpapers.sample.adapter.FavouritesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class Favourites extends AppCompatActivity {

    /**
     * This is static and is replaced with a new list before each load.
     */
    public static ArrayList favouritePaths;
    /**
     * Set by each successful load to the favourites directory under external storage.
     */
    File folder;
    RecyclerView recyclerView;
    TextView emptyView;
    private ArrayList favouriteTitles;
    private FavouritesAdapter adapter;

    /**
     * Below API 23 the permission is granted at install, so this returns true. From API 23 on, a
     * missing permission sends a request with code 1 and returns false, leaving the load to
     * onRequestPermissionsResult.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                android.support.v4.app.ActivityCompat
                        .requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    private void loadFavourites() {
        // Each load fills new lists, so repeat loads append no duplicates and never change the
        // lists that a shown adapter reads; onPostExecute hands these to a new adapter.
        favouritePaths = new ArrayList();
        favouriteTitles = new ArrayList();

        // This runs inside doInBackground, so the toast is posted to the UI thread. The early
        // return leaves both lists empty, and the grid then shows the empty text.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Favourites.this,
                            getResources().getString(R.string.no_sdcard_found),
                            Toast.LENGTH_LONG)
                            .show();
                }
            });
            return;
        }
        folder = new File(Environment.getExternalStorageDirectory() + File.separator
                + getResources().getString(R.string.favorite_folder));
        // mkdirs creates the folder and any missing parents on first use. Its result is not
        // checked; isDirectory below decides whether listing goes ahead.
        folder.mkdirs();

        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            // listFiles returns null on an I/O error. With null or an empty folder, both lists
            // stay empty.
            if (files != null && files.length > 0) {
                Arrays.sort(files, new Comparator<File>() {
                    // newest first
                    @Override
                    public int compare(File a, File b) {
                        long aModified = a.lastModified();
                        long bModified = b.lastModified();
                        // Sorts by descending modification time. If a was modified at 100 and b at
                        // 200, compare returns 1, so b comes first; equal times return 0.
                        // Comparing the longs instead of subtracting them avoids overflow when
                        // casting to int.
                        return aModified < bModified ? 1 : (aModified > bModified ? -1 : 0);
                    }
                });
                // Both lists are filled in the same loop, so index i names the same file in each,
                // which FavouritesAdapter relies on.
                for (int i = 0; i < files.length; i++) {
                    favouritePaths.add(files[i].getAbsolutePath());
                    favouriteTitles.add(files[i].getName());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_favorite);

        recyclerView = findViewById(R.id.favorite_recyclerview);
        emptyView = findViewById(R.id.noFavoriteFound);

        if (hasStoragePermission()) {
            new LoadFavouritesTask().execute();
        }

        findViewById(R.id.favoriteBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Inner task that uses the activity's fields. doInBackground fills the lists off the UI
     * thread, and onPostExecute, which runs on the UI thread, touches the views.
     */
    private class LoadFavouritesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadFavourites();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            updateAdapter();
        }

        private void updateAdapter() {
            // A new layout manager and adapter are built on every load, so the grid always shows
            // the lists that this load created.
            GridLayoutManager lManager = new GridLayoutManager(Favourites.this, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(lManager);
            adapter = new FavouritesAdapter(Favourites.this, favouritePaths, favouriteTitles);
            recyclerView.setAdapter(adapter);

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The empty text is hidden first and shown again only when the new adapter has no
            // items. This way a reload after a favourite is added clears an earlier empty message.
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }

            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission that was requested. An
        // empty result array, as when the request is cancelled, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LoadFavouritesTask().execute();
        } else {
            Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // The flag is cleared before the task starts, so a change flagged later still triggers
        // another reload on the next resume.
        if (WallpaperHelper.favouritesChanged) {
            WallpaperHelper.favouritesChanged = false;
            new LoadFavouritesTask().execute();
        }

        super.onResume();
    }
}
