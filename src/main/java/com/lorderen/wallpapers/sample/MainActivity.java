/*
 * Inflates the start screen, gives its pager a WallpaperPagerAdapter built on this activity's
 * support fragment manager, and wires the favourites control to start Favourites as an activity of
 * its own.
 */
package com.lorderen.wallpapers.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorderen.wallpapers.sample.adapter.WallpaperPagerAdapter;
import com.lorderen.wallpapers.sample.fragments.Favourites;

/**
 * The launcher: the two wallpaper categories in a pager, and a control that opens the favourites.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        // The adapter gets this activity's support fragment manager, so the page fragments it
        // creates are managed by this activity.
        pager.setAdapter(new WallpaperPagerAdapter(this, getSupportFragmentManager()));

        findViewById(R.id.openFavourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favourites is started as an activity, though its class sits in the fragments
                // package; FavouritesTest replays exactly this intent to open it.
                startActivity(new Intent(MainActivity.this, Favourites.class));
            }
        });
    }
}
