/*
 * Drives Favourites the way a user reaches it from MainActivity, against a favourites folder on
 * mounted shadow external storage. Each test seeds image files with set modification times through
 * Host.addFavourite, opens the list and pumps the main looper until its adapter appears. tearDown
 * clears the process-wide Glide and FileProvider state, so each test starts as a new process
 * would.
 */
package com.lorderen.wallpapers.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorderen.wallpapers.sample.fragments.Favourites;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Because this runs in a field initialiser, storage is mounted and permissions granted before
     * each test, since JUnit builds a new instance for every test.
     */
    private final File folder = new File(Host.mountStorage(), "Wallpapers/Favourites");

    @After
    public void tearDown() throws Exception {
        Host.resetProcessState();
    }

    /** Favourites as MainActivity's control opens it, once its list has loaded. */
    private ActivityController<Favourites> openFromStart() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.openFavourites).performClick();
        ActivityController<Favourites> controller =
                Robolectric.buildActivity(Favourites.class, shadowOf(main).getNextStartedActivity()).setup();
        // The list loads in the background, so the looper is pumped until the grid has an adapter
        // before any test looks at it.
        Host.idleUntil(() -> grid(controller.get()).getAdapter() != null);
        return controller;
    }

    private static RecyclerView grid(Favourites favourites) {
        return favourites.findViewById(R.id.favorite_recyclerview);
    }

    @Test
    public void listsNewestFirstAndATapOpensTheDetail() throws Exception {
        // The files are added out of order, at 1,000,000, 3,000,000 and 2,000,000 ms, so only
        // sorting by modification time gives b, c, a.
        File oldest = Host.addFavourite("a.jpg", 1_000_000);
        File newest = Host.addFavourite("b.jpg", 3_000_000);
        File middle = Host.addFavourite("c.jpg", 2_000_000);
        Favourites favourites = openFromStart().get();

        File[] expected = {newest, middle, oldest};
        assertEquals(3, grid(favourites).getChildCount());
        for (int i = 0; i < expected.length; i++) {
            grid(favourites).getChildAt(i).performClick();
            Intent detail = shadowOf(favourites).getNextStartedActivity();
            assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("fav", detail.getStringExtra("type"));
            // Tapping child i must send the path of the i-th newest file, with type "fav" telling
            // the detail screen it came from a favourite.
            assertEquals(expected[i].getAbsolutePath(), detail.getStringExtra("title"));
        }
        assertEquals(View.GONE, favourites.findViewById(R.id.noFavoriteFound).getVisibility());

        favourites.findViewById(R.id.favoriteBack).performClick();
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void removingInTheDetailReloadsTheListWithoutIt() throws Exception {
        Host.addFavourite("a.jpg", 1_000_000);
        Host.addFavourite("b.jpg", 2_000_000);
        ActivityController<Favourites> controller = openFromStart();
        grid(controller.get()).getChildAt(0).performClick();
        Intent tapped = shadowOf(controller.get()).getNextStartedActivity();

        // Pausing before the detail opens copies the real activity stack, so the later resume is
        // what starts the reload.
        controller.pause();
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, tapped).setup().get();
        detail.findViewById(R.id.imgFavorites).performClick();
        assertTrue(detail.isFinishing());
        RecyclerView grid = grid(controller.get());
        RecyclerView.Adapter<?> shown = grid.getAdapter();
        controller.resume();

        // The reload fills new lists, so the list on screen never changes under its adapter.
        assertTrue(Host.idleUntil(() -> grid.getAdapter() != shown));
        // The replaced adapter still holds both files, while the new one holds only a.jpg, because
        // the tapped child 0 was b.jpg, the newest.
        assertEquals(2, shown.getItemCount());
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertEquals(new File(folder, "a.jpg").getAbsolutePath(),
                shadowOf(controller.get()).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void aClosedListIsFreed() throws Exception {
        // Opening and closing happen in a separate method, so no local variable here keeps the
        // activity reachable while Host.released collects.
        assertTrue(Host.released(openAndClose()));
    }

    /** Favourites, shown with a favourite and then closed; only the returned reference is left. */
    private WeakReference<Favourites> openAndClose() throws Exception {
        Host.addFavourite("a.jpg", 1_000_000);
        ActivityController<Favourites> controller = openFromStart();
        controller.get().findViewById(R.id.favoriteBack).performClick();
        controller.pause().stop().destroy();
        return new WeakReference<>(controller.get());
    }

    @Test
    public void emptyFolderMissingStorageAndPermission() throws Exception {
        Favourites empty = openFromStart().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noFavoriteFound).getVisibility());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, opening shows the no_sdcard_found toast.
        openFromStart();
        assertEquals(app.getString(R.string.no_sdcard_found), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Host.addFavourite("a.jpg", 1_000_000);
        shadowOf(app).denyPermissions(Host.STORAGE);
        // Built directly, without MainActivity; with the storage permissions denied it asks for
        // them on start.
        Favourites favourites = Robolectric.buildActivity(Favourites.class).setup().get();
        String[] asked = shadowOf(favourites).getLastRequestedPermission().requestedPermissions;
        // A denial only shows a toast; the grant after it starts the load, which finds the single
        // seeded file.
        favourites.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        favourites.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Host.idleUntil(() -> grid(favourites).getAdapter() != null
                && grid(favourites).getAdapter().getItemCount() == 1));
    }
}
