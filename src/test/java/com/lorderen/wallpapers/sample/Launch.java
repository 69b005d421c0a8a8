/*
 * Runs the app once under Robolectric as a start from the launcher and reports what it shows. It
 * builds MainActivity with the package's launch intent and waits on each page until every
 * thumbnail has an image. It prints the counts, then draws the decor view into a bitmap and saves
 * it as a PNG.
 */
package com.lorderen.wallpapers.sample;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: starts the app in its host as the launcher would (mvn -q test -Dtest=Launch), prints
 * each page title with the thumbnails its grid shows, and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorderen.wallpapers.sample");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            final RecyclerView grid = Host.grid(activity, page);
            // The wait's result is not checked, so a page that never finishes loading is printed
            // with its smaller count instead of failing.
            Host.idleUntil(() -> Host.shownThumbnails(grid) == grid.getAdapter().getItemCount());
            System.out.println(pager.getAdapter().getPageTitle(page) + ": " + Host.shownThumbnails(grid) + " thumbnails");
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view has its size from setup's layout, so the bitmap matches the Robolectric
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
