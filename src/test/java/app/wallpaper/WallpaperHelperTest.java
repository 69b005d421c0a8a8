/*
 * Checks WallpaperHelper's static parsing and file helpers under Robolectric, using the packaged
 * oppa assets and a temporary folder for copies. The asset test fixes how JSON entries are paired
 * with asset listings. The bad-entry test fixes where parsing stops, and the copy test fixes that
 * an existing target is kept.
 */
package app.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import model.Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperHelperTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parseAssetWallpapersPairsEntriesWithAssetsInReverse() throws Exception {
        JSONObject json = WallpaperHelper.loadJsonAsset(context, "oppa");
        String[] full = context.getAssets().list("full/oppa");
        String[] thumbnails = context.getAssets().list("oppa");

        List<Wallpaper> items = WallpaperHelper.parseAssetWallpapers(json, context, "oppa", "full/oppa");
        assertEquals(4, items.size());
        for (int i = 0; i < items.size(); i++) {
            // Entry i takes the i-th name from the end of each listing, so with four full images
            // entry 0 gets full[3] and entry 3 gets full[0]; ids are the category plus a count
            // starting at 1.
            assertEquals("file:///android_asset/full/oppa/" + full[full.length - 1 - i], items.get(i).url);
            assertEquals(thumbnails[thumbnails.length - 1 - i], items.get(i).assetName);
            assertEquals("oppa" + (i + 1), items.get(i).id);
        }

        // "ALL" keeps the bare asset name, and no thumbnails folder means no assetName.
        Wallpaper all = WallpaperHelper.parseAssetWallpapers(json, context, "ALL", "full/oppa").get(0);
        // Only the first entry is checked: like entry 0 above, it pairs with the last full-image
        // name.
        assertEquals(full[full.length - 1], all.url);
        assertNull(all.assetName);
    }

    @Test
    public void parsingKeepsTheEntriesBeforeABadOne() throws Exception {
        JSONObject json = new JSONObject("{\"Response\": [{\"id\": \"1\", \"url\": \"u\", \"thumb\": \"t\", \"search\": \"s\"},"
                + " {\"id\": \"2\"}]}");
        List<Wallpaper> items = WallpaperHelper.parseWallpapers(json);
        assertEquals(1, items.size());
        assertEquals("u", items.get(0).url);
        assertEquals("t", items.get(0).thumb);
        assertEquals("s", items.get(0).search);
        assertEquals(1, WallpaperHelper.parseAssetWallpapers(json, context, "oppa", "full/oppa").size());
    }

    @Test
    public void missingAssetsGiveNullJsonAndNoNames() {
        assertNull(WallpaperHelper.loadJsonAsset(context, "missing"));
        // An absent folder lists as an empty array, not null, so callers can loop over the result
        // without a check.
        assertEquals(0, WallpaperHelper.listAssets(context, "missing").length);
    }

    @Test
    public void copyFileCopiesOnceAndLeavesAnExistingTarget() throws Exception {
        File source = temp.newFile("source.jpg");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        File target = new File(temp.getRoot(), "target.jpg");

        assertTrue(WallpaperHelper.copyFile(source, target));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(target.toPath()));
        Files.write(source.toPath(), new byte[]{9});
        // The second copy returns false and the target still holds {1, 2, 3} although the source
        // now holds {9}: an existing target is never overwritten.
        assertFalse(WallpaperHelper.copyFile(source, target));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(target.toPath()));
    }
}
