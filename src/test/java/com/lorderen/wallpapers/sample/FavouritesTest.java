package com.lorderen.wallpapers.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorderen.wallpapers.sample.fragments.Favourites;

import org.junit.After;
import org.junit.Before;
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
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {
    private static final String[] STORAGE =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(STORAGE);
        folder = new File(Environment.getExternalStorageDirectory(), "Wallpapers/Favourites");
        folder.mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        Host.resetProcessState();
    }

    private File favourite(String name, long modified) throws Exception {
        File file = new File(folder, name);
        Files.copy(app.getAssets().open("full/oppa/oppa_1.jpg"), file.toPath());
        file.setLastModified(modified);
        return file;
    }

    /** Favourites as MainActivity's control opens it, once its list has loaded. */
    private ActivityController<Favourites> openFromStart() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.openFavourites).performClick();
        ActivityController<Favourites> controller =
                Robolectric.buildActivity(Favourites.class, shadowOf(main).getNextStartedActivity()).setup();
        Host.idleUntil(() -> grid(controller.get()).getAdapter() != null);
        return controller;
    }

    private static RecyclerView grid(Favourites favourites) {
        return favourites.findViewById(R.id.favorite_recyclerview);
    }

    @Test
    public void listsNewestFirstAndATapOpensTheDetail() throws Exception {
        File oldest = favourite("a.jpg", 1_000_000);
        File newest = favourite("b.jpg", 3_000_000);
        File middle = favourite("c.jpg", 2_000_000);
        Favourites favourites = openFromStart().get();

        File[] expected = {newest, middle, oldest};
        assertEquals(3, grid(favourites).getChildCount());
        for (int i = 0; i < expected.length; i++) {
            grid(favourites).getChildAt(i).performClick();
            Intent detail = shadowOf(favourites).getNextStartedActivity();
            assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("fav", detail.getStringExtra("type"));
            assertEquals(expected[i].getAbsolutePath(), detail.getStringExtra("title"));
        }
        assertEquals(View.GONE, favourites.findViewById(R.id.noFavoriteFound).getVisibility());

        favourites.findViewById(R.id.favoriteBack).performClick();
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void removingInTheDetailReloadsTheListWithoutIt() throws Exception {
        favourite("a.jpg", 1_000_000);
        favourite("b.jpg", 2_000_000);
        ActivityController<Favourites> controller = openFromStart();
        grid(controller.get()).getChildAt(0).performClick();
        Intent tapped = shadowOf(controller.get()).getNextStartedActivity();

        controller.pause();
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, tapped).setup().get();
        detail.findViewById(R.id.imgFavorites).performClick();
        assertTrue(detail.isFinishing());
        controller.resume();

        RecyclerView grid = grid(controller.get());
        assertTrue(Host.idleUntil(() -> grid.getAdapter().getItemCount() == 1));
        grid.getChildAt(0).performClick();
        assertEquals(new File(folder, "a.jpg").getAbsolutePath(),
                shadowOf(controller.get()).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void emptyFolderMissingStorageAndPermission() throws Exception {
        Favourites empty = openFromStart().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noFavoriteFound).getVisibility());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        openFromStart();
        assertEquals(app.getString(R.string.no_sdcard_found), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        favourite("a.jpg", 1_000_000);
        shadowOf(app).denyPermissions(STORAGE);
        Favourites favourites = Robolectric.buildActivity(Favourites.class).setup().get();
        String[] asked = shadowOf(favourites).getLastRequestedPermission().requestedPermissions;
        favourites.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        favourites.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Host.idleUntil(() -> grid(favourites).getAdapter() != null
                && grid(favourites).getAdapter().getItemCount() == 1));
    }
}
