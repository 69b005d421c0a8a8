/*
 * Decodes the chosen image, hands it to WallpaperManager, shows a toast with the outcome and
 * finishes, all inside onCreate; no layout is ever set, so the activity has no screen of its own.
 */
package com.lorderen.wallpapers.sample;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the wallpaper chosen on the detail screen as the device wallpaper and closes. It reads the
 * extras that WallpaperDetailActivity.openDetail forwards: for "fav" the file under "title", else
 * the asset URL under the phone key.
 */
public class SingleItemView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra's key comes from a string resource; the value "fav" marks a favourite, while
        // asset taps send "abc" (as MainActivityTest checks), and any value other than "fav" takes
        // the asset branch.
        String type = getIntent().getStringExtra(getResources().getString(R.string.intent_type));
        try {
            Bitmap bitmap;
            if (type.equals("fav")) {
                // For a favourite, "title" holds the absolute path of the file in the favourites
                // folder, as FavouritesTest checks.
                bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("title"));
            } else {
                String assetPath = getIntent().getStringExtra(getResources().getString(R.string.intent_phone));
                // The asset URL less its "file:///android_asset/" prefix, as on the detail screen.
                InputStream input = getAssets().open(assetPath.substring(22));
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            }
            WallpaperManager.getInstance(this).setBitmap(bitmap);
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, getResources().getString(R.string.error_occure), Toast.LENGTH_LONG).show();
        }
        // finish runs after success and after an IOException alike, so the activity closes after
        // either toast.
        finish();
    }
}
