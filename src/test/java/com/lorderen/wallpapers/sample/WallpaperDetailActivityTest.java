/*
 * Exercises WallpaperDetailActivity on both inputs it receives: the intent from tapping an asset
 * thumbnail on the start screen and the one from tapping a favourite file. Each test builds the
 * real intent through those screens, opens the detail and waits until its share icon or its report
 * link shows. It then presses controls and checks files on shadow storage, toasts, started intents
 * and the bitmap the shadowed WallpaperManager received. Glide and FileProvider are reset after
 * each test.
 */
package com.lorderen.wallpapers.sample;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lorderen.wallpapers.sample.fragments.Favourites;
import com.lorderen.wallpapers.sample.gestureview.GestureImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import app.wallpaper.WallpaperHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperDetailActivityTest.ShadowWallpaperService.class)
public class WallpaperDetailActivityTest {

    /** The device's wallpaper service, the host's part: keeps the bitmap it is handed. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaperService {
        /**
         * Static, so a test can read it after the activity that set it is gone;
         * setWallpaperSetsTheAssetOrTheFavourite clears it before each round.
         */
        static Bitmap wallpaper;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mounts and grants storage as each test instance is built, before any screen opens.
     */
    private final File storage = Host.mountStorage();

    @After
    public void tearDown() throws Exception {
        Host.resetProcessState();
    }

    /** The intent that a tap on the first thumbnail of the start's first grid sends. */
    private Intent tappedThumbnail() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Page 0 is the Oppa category, so this sends the first oppa wallpaper.
        Host.grid(main, 0).getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The intent that a tap on a favourite in the Favourites grid sends. */
    private Intent tappedFavourite() throws Exception {
        Host.addFavourite("fav.jpg", 1_000_000);
        // Favourites is opened directly; the wait below makes sure its single row, fav.jpg, exists
        // before it is tapped.
        Favourites favourites = Robolectric.setupActivity(Favourites.class);
        RecyclerView grid = favourites.findViewById(R.id.favorite_recyclerview);
        Host.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        return shadowOf(favourites).getNextStartedActivity();
    }

    private WallpaperDetailActivity open(Intent intent) throws Exception {
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
        // Either view showing marks the image load as settled: share after a successful load, the
        // report link after a failed one.
        Host.idleUntil(() -> detail.findViewById(R.id.imgShare).getVisibility() == View.VISIBLE
                || detail.findViewById(R.id.reportLink).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static boolean shows(ImageView view, int drawableId) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Compares pixels, because the icon's drawable and a freshly loaded resource are separate
        // instances.
        return shown.sameAs(((BitmapDrawable) view.getContext().getDrawable(drawableId)).getBitmap());
    }

    private byte[] asset(Intent intent) throws Exception {
        try (InputStream in = app.getAssets().open(intent.getStringExtra("phone").substring(22))) {
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            return bytes;
        }
    }

    @Test
    public void openShowsTheImageWithItsIcons() throws Exception {
        WallpaperDetailActivity detail = open(tappedThumbnail());

        assertTrue(((ImageView) detail.findViewById(R.id.imgWallpaper)).getDrawable() != null);
        for (int icon : new int[]{R.id.imgBack, R.id.imgShare, R.id.imgFavorites}) {
            assertEquals(View.VISIBLE, detail.findViewById(icon).getVisibility());
        }
        assertTrue(shows((ImageView) detail.findViewById(R.id.imgFavorites), R.drawable.fav_unselected));
        assertEquals(View.GONE, detail.findViewById(R.id.reportLink).getVisibility());
    }

    @Test
    public void brokenImageShowsTheReportLinkThatSendsMail() throws Exception {
        // Pointing "phone" at an absent asset makes the image load fail, which must reveal the
        // report link.
        Intent intent = tappedThumbnail().putExtra("phone", "file:///android_asset/full/oppa/missing.jpg");
        WallpaperDetailActivity detail = open(intent);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reportLink).getVisibility());

        detail.findViewById(R.id.reportImage).performClick();
        assertTrue(((TextView) detail.findViewById(R.id.txtError)).getText().toString().startsWith("Thank you"));
        // While no app can handle a mailto intent, the report only thanks the user and starts
        // nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        // Registering a handler for SENDTO with mailto: lets the second press start the mail
        // intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        detail.findViewById(R.id.reportImage).performClick();
        Intent mail = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
    }

    @Test
    public void pinchZoomsAndDragPansTheImage() throws Exception {
        GestureImageView image = open(tappedThumbnail()).findViewById(R.id.imgWallpaper);
        float[] fitted = matrix(image);
        // Pointer index 1 shifted into the action's index bits, so POINTER_DOWN and POINTER_UP
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(image, MotionEvent.ACTION_DOWN, 50, 50);
        touch(image, MotionEvent.ACTION_POINTER_DOWN | second, 50, 50, 250, 250);
        for (int step = 1; step <= 5; step++) {
            // The fingers start 200 px apart on each axis and move 10 px outward per step, ending
            // 300 px apart, a span ratio of 1.5 that must show as more than a 20% zoom.
            touch(image, MotionEvent.ACTION_MOVE, 50 - 10 * step, 50 - 10 * step, 250 + 10 * step, 250 + 10 * step);
        }
        // Lifting the second finger takes the POINTER_UP path, which moves the pan origin to the
        // finger still down.
        touch(image, MotionEvent.ACTION_POINTER_UP | second, 0, 0, 300, 300);
        touch(image, MotionEvent.ACTION_UP, 0, 0);
        float[] zoomed = matrix(image);
        assertTrue(zoomed[Matrix.MSCALE_X] > fitted[Matrix.MSCALE_X] * 1.2f);

        // DOWN at (100,100), then moves of (30,60) twice, so the translation grows by (60,120)
        // while the scale stays as it was.
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_MOVE, 130, 160);
        touch(image, MotionEvent.ACTION_MOVE, 160, 220);
        touch(image, MotionEvent.ACTION_UP, 160, 220);
        float[] panned = matrix(image);
        assertEquals(zoomed[Matrix.MSCALE_X], panned[Matrix.MSCALE_X], 0.001f);
        assertEquals(zoomed[Matrix.MTRANS_X] + 60, panned[Matrix.MTRANS_X], 0.001f);
        assertEquals(zoomed[Matrix.MTRANS_Y] + 120, panned[Matrix.MTRANS_Y], 0.001f);
    }

    private static float[] matrix(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * Every event comes 20 ms after the previous one and all share down time 1000, so the sequence
     * reads as one continuing gesture.
     */
    private long eventTime = 1000;

    /** One touch event with a pointer at each x, y pair. */
    private void touch(View view, int action, float... xy) {
        // Arguments come as x, y pairs, so the pointer count is half the array length and each
        // pointer id equals its index.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        eventTime += 20;
        view.dispatchTouchEvent(MotionEvent.obtain(1000, eventTime, action, pointers, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void downloadSavesTheAssetOrCopiesTheFavouriteOnce() throws Exception {
        Intent intent = tappedThumbnail();
        // An asset download goes to Wallpapers/Downloads under the wallpaper's name, byte for byte
        // the same as the asset.
        open(intent).findViewById(R.id.txtDownload).performClick();
        File saved = new File(storage, "Wallpapers/Downloads/" + intent.getStringExtra("name"));
        assertArrayEquals(asset(intent), Files.readAllBytes(saved.toPath()));
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());

        WallpaperDetailActivity favourite = open(tappedFavourite());
        favourite.findViewById(R.id.txtDownload).performClick();
        assertTrue(new File(storage, "Wallpapers/Downloads/fav.jpg").isFile());
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        // The target now exists, so the second press reports save_error_image instead of saving
        // again.
        favourite.findViewById(R.id.txtDownload).performClick();
        assertEquals(app.getString(R.string.save_error_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteTogglesTheCopyAndTheFavouritesViewRemovesAndCloses() throws Exception {
        Intent intent = tappedThumbnail();
        WallpaperDetailActivity detail = open(intent);
        ImageView icon = detail.findViewById(R.id.imgFavorites);
        File favourite = new File(storage, "Wallpapers/Favourites/" + intent.getStringExtra("name"));

        // The first press copies the asset into Favourites and switches the icon to fav_delete;
        // the second deletes the copy and restores fav_unselected.
        icon.performClick();
        assertArrayEquals(asset(intent), Files.readAllBytes(favourite.toPath()));
        assertTrue(shows(icon, R.drawable.fav_delete));
        assertEquals(app.getString(R.string.addtofav), ShadowToast.getTextOfLatestToast());
        icon.performClick();
        assertFalse(favourite.exists());
        assertTrue(shows(icon, R.drawable.fav_unselected));

        WallpaperDetailActivity favouriteView = open(tappedFavourite());
        // Opened from a favourite, the same icon deletes the file and closes the detail, which
        // FavouritesTest relies on to reload its list.
        favouriteView.findViewById(R.id.imgFavorites).performClick();
        assertFalse(new File(storage, "Wallpapers/Favourites/fav.jpg").exists());
        assertTrue(favouriteView.isFinishing());
    }

    @Test
    public void shareSendsTheImageThroughTheFileProviderOrTheFavouritesFile() throws Exception {
        WallpaperDetailActivity detail = open(tappedThumbnail());
        detail.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // An asset is shared as a PNG written to images/image.png in the cache folder and exposed
        // as a FileProvider content URI; a favourite, below, is shared by its plain file URI.
        assertEquals("content://com.lorderen.fileprovider/images/image.png", stream.toString());
        assertTrue(new File(app.getCacheDir(), "images/image.png").length() > 0);

        WallpaperDetailActivity favourite = open(tappedFavourite());
        favourite.findViewById(R.id.imgShare).performClick();
        chooser = shadowOf(favourite).getNextStartedActivity();
        stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(new File(storage, "Wallpapers/Favourites/fav.jpg")), stream);
    }

    @Test
    public void setWallpaperSetsTheAssetOrTheFavourite() throws Exception {
        for (Intent tapped : new Intent[]{tappedThumbnail(), tappedFavourite()}) {
            ShadowWallpaperService.wallpaper = null;
            WallpaperDetailActivity detail = open(tapped);
            detail.findViewById(R.id.txtSetWallpaper).performClick();
            Intent setWallpaper = shadowOf(detail).getNextStartedActivity();
            // Set-wallpaper starts SingleItemView with the forwarded extras; it does its work in
            // onCreate and finishes there.
            assertTrue(Robolectric.buildActivity(SingleItemView.class, setWallpaper).setup().get().isFinishing());
            // Both the oppa asset and the favourite copied from unnie_1.jpg decode to 360 by 640.
            assertEquals(360, ShadowWallpaperService.wallpaper.getWidth());
            assertEquals(640, ShadowWallpaperService.wallpaper.getHeight());
        }
    }

    @Test
    public void actionsWithoutPermissionAskAndAGrantResumesThem() throws Exception {
        Intent intent = tappedThumbnail();
        WallpaperDetailActivity detail = open(intent);
        File downloaded = new File(storage, "Wallpapers/Downloads/" + intent.getStringExtra("name"));
        File favourite = new File(storage, "Wallpapers/Favourites/" + intent.getStringExtra("name"));
        // Share comes first, so each later grant must resume the action tapped last.
        int[] actions = {R.id.imgShare, R.id.txtDownload, R.id.imgFavorites};
        for (int action : actions) {
            // Permissions are denied again before every tap, so each action must ask afresh, and
            // it must ask only for WRITE_EXTERNAL_STORAGE.
            shadowOf(app).denyPermissions(Host.STORAGE);
            detail.findViewById(action).performClick();
            String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
            if (action == R.id.txtDownload) {
                // A denial for the download writes nothing, and the grant that follows still runs
                // the download.
                detail.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
                assertFalse(downloaded.exists());
            }
            shadowOf(app).grantPermissions(Host.STORAGE);
            detail.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
            Intent started = shadowOf(detail).getNextStartedActivity();
            // Only the share grant may start an activity, the chooser; the download and favourite
            // grants only write files.
            assertEquals(action == R.id.imgShare, started != null && Intent.ACTION_CHOOSER.equals(started.getAction()));
        }
        assertTrue(downloaded.exists());
        assertTrue(favourite.exists());
    }

    @Test
    public void adsHideWhenMutedElseShowTheOfflinePlaceholderOrTheLoadedBanner() throws Exception {
        // setMuteSound stores the flag the detail reads when it opens, and a muted detail hides
        // both the promo bar and the ad container.
        WallpaperHelper.setMuteSound(app, true);
        WallpaperDetailActivity muted = open(tappedThumbnail());
        assertEquals(View.GONE, muted.findViewById(R.id.tryoutthisapp_bar).getVisibility());
        assertEquals(View.GONE, muted.findViewById(R.id.adsContainer).getVisibility());

        WallpaperHelper.setMuteSound(app, false);
        WallpaperDetailActivity detail = open(tappedThumbnail());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.adsContainer).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tryoutthisapp_bar).getVisibility());
        // Until an ad loads, the banner stays hidden and the offline placeholder takes its place;
        // tapping the placeholder opens a "Video Ad" dialog.
        assertEquals(View.GONE, detail.findViewById(R.id.wallpaperDetailBannerAd).getVisibility());
        detail.findViewById(R.id.offlineAdContainer).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Video Ad", title.getText().toString());

        AdView banner = detail.findViewById(R.id.wallpaperDetailBannerAd);
        // Calling the banner's listener directly stands for a finished ad load, with no network
        // involved.
        banner.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.offlineAdContainer).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tryoutthisapp_bar).getVisibility());
        ImageView icon = detail.findViewById(R.id.pkmIcon);
        boolean mini = false;
        // The promo icon is one of mini_1 to mini_17, found by resource name because the test does
        // not know which one is picked; any match passes.
        for (int n = 1; n <= 17; n++) {
            mini |= shows(icon, app.getResources().getIdentifier("mini_" + n, "drawable", app.getPackageName()));
        }
        assertTrue(mini);
    }
}
