/*
 * Gathers the helpers that play the device's part for the tests: mounting shadow external storage,
 * seeding favourites, finding pager grids, pumping the main looper until background work settles,
 * checking that a closed activity can be collected, and clearing library singletons between tests.
 * The methods are static and keep no state; the Robolectric application and environment shadows
 * hold it.
 */
package com.lorderen.wallpapers.sample;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorderen.wallpapers.sample.adapter.WallpaperPagerAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the app's host gives its tests: storage, the main looper, a fresh process. */
final class Host {
    /**
     * Both storage permissions; tests deny or grant them together, while the detail screen is
     * expected to ask only for the write one.
     */
    static final String[] STORAGE =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private Host() {
    }

    /** Mounts external storage and grants the storage permissions; returns the storage root. */
    static File mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Environment.getExternalStorageDirectory();
    }

    /** Puts an image into the favourites folder, as the favourite action does. */
    static File addFavourite(String name, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Wallpapers/Favourites/" + name);
        file.getParentFile().mkdirs();
        // Every favourite is a copy of the bundled unnie_1.jpg, so it decodes as a real image;
        // Files.copy throws if the file already exists.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("full/unnie/unnie_1.jpg")) {
            Files.copy(in, file.toPath());
        }
        // The modification time, in milliseconds, is what the favourites list sorts by, newest
        // first.
        file.setLastModified(modified);
        return file;
    }

    /** The grid of the start's pager page, once that page is instantiated. */
    static RecyclerView grid(MainActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Works only once setup has laid out the pager and created that page's fragment view.
        return ((WallpaperPagerAdapter) pager.getAdapter()).getFragment(page).getView().findViewById(R.id.recycler_view);
    }

    /** How many of the grid's thumbnails have an image. */
    static int shownThumbnails(RecyclerView grid) {
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Children are cast straight to ImageView, so each grid item view must itself be an
            // image.
            if (((ImageView) grid.getChildAt(i)).getDrawable() != null) {
                shown++;
            }
        }
        return shown;
    }

    /** Runs the main looper while the app's background work (Glide, AsyncTask) finishes. */
    static boolean idleUntil(Callable<Boolean> done) throws Exception {
        // At most 400 rounds with 25 ms sleeps, about 10 seconds, letting background threads post
        // results to the looper; after that it gives up and returns false.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** Whether the garbage collector frees what only this reference still points at. */
    static boolean released(WeakReference<?> reference) throws Exception {
        // Up to 20 collections 25 ms apart; a reference still set after that means the object is
        // still reachable.
        for (int i = 0; i < 20 && reference.get() != null; i++) {
            System.gc();
            Thread.sleep(25);
        }
        return reference.get() == null;
    }

    /**
     * Drops what Glide and FileProvider keep for the whole process (Glide's instance, the
     * provider's roots under the last test's data folder), which a new app process would not have.
     */
    static void resetProcessState() throws Exception {
        // Glide's tearDown and FileProvider's sCache are private, so reflection reaches them;
        // without this, a new test would reuse roots that point into the previous test's folders.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
