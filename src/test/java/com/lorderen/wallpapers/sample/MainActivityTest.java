/*
 * Checks the start screen end to end. Both category pages list their four asset wallpapers and
 * draw each thumbnail. A thumbnail tap sends the detail intent with the asset's URL and names, the
 * favourites control starts Favourites, and a destroyed start can be collected. tearDown resets
 * Glide and FileProvider between tests.
 */
package com.lorderen.wallpapers.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lorderen.wallpapers.sample.fragments.Favourites;

import java.lang.ref.WeakReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.resetProcessState();
    }

    @Test
    public void startShowsBothCategoriesFromAssetsAndOpensFavourites() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Oppa", pager.getAdapter().getPageTitle(0));
        assertEquals("Unnie", pager.getAdapter().getPageTitle(1));
        for (int page = 0; page < 2; page++) {
            final RecyclerView grid = Host.grid(activity, page);
            assertEquals(4, grid.getAdapter().getItemCount());
            // The item count is known at once, but the images arrive later through Glide, so the
            // number of drawn thumbnails is polled.
            assertTrue(Host.idleUntil(() -> Host.shownThumbnails(grid) == 4));
        }

        activity.findViewById(R.id.openFavourites).performClick();
        assertEquals(Favourites.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thumbnailTapOpensTheDetailWithTheAsset() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Host.grid(activity, 0).getChildAt(0).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Assets carry type "abc", which the detail screen and SingleItemView treat as not "fav";
        // "phone" holds the full-image URL and "name" its file name.
        assertEquals("abc", detail.getStringExtra("type"));
        String url = detail.getStringExtra("phone");
        assertTrue(url, url.startsWith("file:///android_asset/full/oppa/"));
        assertTrue(url.endsWith("/" + detail.getStringExtra("name")));
        // Stripping the 22-character prefix must give a path AssetManager can open, as
        // SingleItemView and the detail screen do.
        assertNotNull(activity.getAssets().open(url.substring(22)));
        // "search" holds the category folder of page 0.
        assertEquals("oppa", detail.getStringExtra("search"));
    }

    @Test
    public void aClosedStartIsFreed() throws Exception {
        assertTrue(Host.released(openAndClose()));
    }

    /** The start, shown with its thumbnails and then closed; only the returned reference is left. */
    private static WeakReference<MainActivity> openAndClose() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = Host.grid(controller.get(), 0);
        // Waiting for the thumbnails first means the check covers an activity that has loaded
        // images, not just one that was created.
        Host.idleUntil(() -> Host.shownThumbnails(grid) == 4);
        controller.pause().stop().destroy();
        return new WeakReference<>(controller.get());
    }
}
