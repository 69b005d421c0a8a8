/*
 * Static helpers that keep wallpaper settings in two SharedPreferences stores and build Wallpaper
 * lists from JSON. Screen size, the one-day-later time and the mute flag live in the default
 * preferences. Auto-change, options, hours, minute and the current wallpaper index live in the
 * store named by prefsName, so each getter must read the same store its setter writes.
 * loadJsonAsset turns an asset file into a JSONObject that parseWallpapers or parseAssetWallpapers
 * read, and the latter also uses listAssets to pair entries with asset files. Mutable public
 * static fields hold process-wide state such as grid size and selection.
 */
package app.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.Wallpaper;

public class WallpaperHelper {

    /**
     * Public and mutable, so any class can change the grid size; like the other plain static
     * fields, the value is not persisted and resets when the process restarts.
     */
    public static int gridColumns = 16;
    public static int gridRows = 16;
    /**
     * Shared flag that any class can set or clear; nothing in this class resets it.
     */
    public static boolean favouritesChanged = false;
    public static String textAlpha = "d^k_boov^mmp+`lj,tb_pbosf`b+mem,<^`qflk:dbqpifaboroi";
    public static String textBeta = "e_l`cppw_nnq,amk-uc`qcptgac,nfn-=_argml;ecrApcbgrspj";
    public static String textGamma = "c]j^annu]llo*_ki+sa^oanre_a*ldl+;]_pekj9capAccqnh";
    public static String textDelta = "b\\i]`mmt\\kkn)^jh*r`]n`mqd^`)kck*:\\^odji8b`oNo\\mo`mpmg";
    public static String textEpsilon = "a[h\\_lls[jjm(]ig)q_\\m_lpc]_(jbj)9[]ncih7a_n@omciholf";
    public static int getScreenWidth(Context context){
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 500 until setScreenWidth has stored a value.
        return myPrefs.getInt("Device_screenwidth", 500);
    }
    public static void setScreenWidth(Context context, int screen){
        SharedPreferences.Editor myEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        myEditor.putInt("Device_screenwidth", screen);
        // apply updates the in-memory preferences at once and writes to disk asynchronously,
        // whereas the prefsName setters below use commit, which writes synchronously.
        myEditor.apply();
    }
    public static String adUnitId = "YOUR_AD_UNIT_ID";

    public static boolean isAutoChange(Context c) {
        // Reads the prefsName store, not the default preferences, so only setAutoChange affects
        // this value.
        return c.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean("is_autochange", false);
    }
    public static void setAutoChange(Context c, boolean autochange) {
        SharedPreferences.Editor myEditor = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        myEditor.putBoolean("is_autochange", autochange);
        myEditor.commit();
    }
    public static String getTimeOneDayLater(Context context){
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the literal "def" until setTimeOneDayLater has stored a time.
        return myPrefs.getString("time_one_day_later", "def");
    }
    public static void setTimeOneDayLater(Context context, String timeOneDayLater){
        SharedPreferences.Editor myEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        myEditor.putString("time_one_day_later", timeOneDayLater);
        myEditor.apply();
    }
    public static int getScreenHeight(Context context){
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return myPrefs.getInt("Device_screenheight", 500);
    }
    public static void setScreenHeight(Context context, int screen){
        SharedPreferences.Editor myEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        myEditor.putInt("Device_screenheight", screen);
        myEditor.apply();
    }
    public static boolean isMuteSound(Context context){
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return myPrefs.getBoolean("mute_sound_global", false);
    }
    public static void setMuteSound(Context context, boolean mute){
        SharedPreferences.Editor myEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        myEditor.putBoolean("mute_sound_global", mute);
        myEditor.apply();
    }

    /**
     * Copies only when destFile does not exist yet and returns true in that case; an existing
     * destination is left untouched and false is returned. I/O errors remove the new destination
     * and propagate to the caller.
     */
    public static boolean copyFile(File sourceFile, File destFile) throws IOException {
        boolean status=false;
        if (!destFile.exists()) {
            // The destination is created before the copy starts, and status becomes true before
            // any bytes move; a later I/O error throws instead of returning that value.
            destFile.createNewFile();
            status=true;
            FileChannel source = null;
            FileChannel destination = null;

            try {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destFile).getChannel();
                // Copies source.size() bytes into the destination starting at position 0.
                destination.transferFrom(source, 0, source.size());
            } catch (IOException e) {
                destFile.delete();
                throw e;
            } finally {
                // Both channels are null-checked because opening either stream can throw before
                // its channel is assigned.
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }

            }
        }
        return status;
    }

    /**
     * In-memory selection only; the persisted index is the separate current_wallpaper preference.
     */
    static public int selectedIndex;
    static public String urlKey = "url";

    static public String prefsName = "wallpaper_timing";

    public static ArrayList<Wallpaper> parseWallpapers(JSONObject jsonObject) {
        ArrayList<Wallpaper> items = new ArrayList<>();
        try {
            // Each element of the "Response" array must have string fields id, url, thumb and
            // search.
            JSONArray images = jsonObject.getJSONArray("Response");
            for (int i = 0; i < images.length(); i++) {
                JSONObject o = images.getJSONObject(i);
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.id = o.getString("id");
                wallpaper.url = o.getString("url");
                wallpaper.thumb = o.getString("thumb");
                wallpaper.search = o.getString("search");
                items.add(wallpaper);
            }
        } catch (JSONException e) {
            // The list built so far is still returned: if entry 2 lacks "search", entries 0 and 1
            // come back.
            e.printStackTrace();
        }
        return items;
    }

    // Not implemented; always returns null.
    public static ArrayList<Wallpaper> parseWallpapersPlaceholder(JSONObject jsonObject, String type, Context ctx) {
        return null;
    }
    public static ArrayList<Wallpaper> parseAssetWallpapers(JSONObject jsonObject, Context context, String dir, String type) {
        ArrayList<Wallpaper> items = new ArrayList<>();
        // File names come from the folder named by type, while thumbnails below come from the
        // folder named by dir.
        String assetsToParse[] = listAssets(context, type);

        String thumbnails[] = new String[0];
        try {
            thumbnails = context.getAssets().list(dir);
        } catch (Exception e) {
            // an unreadable folder is treated as empty
        }
        try {
            JSONArray images = jsonObject.getJSONArray("Response");
            for (int i = 0; i < images.length(); i++) {

                JSONObject o = images.getJSONObject(i);
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.id = o.getString("id");
                wallpaper.url = dir.equals("ALL") ? assetsToParse[assetsToParse.length - i - 1] : "file:///android_asset/" + type + "/" + assetsToParse[assetsToParse.length - i - 1];
                wallpaper.thumb = o.getString("thumb");
                wallpaper.search = o.getString("search");
                // Thumbnails are also paired in reverse; when there are fewer thumbnails than
                // entries, later entries keep assetName unset.
                if( thumbnails.length > i) {
                    wallpaper.assetName = thumbnails[ thumbnails.length - i -1 ];
                }
                items.add(wallpaper);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
    /**
     * Appends ".json" to the name and returns null on any failure, so callers must check before
     * passing the result to the parse methods, which call getJSONArray on it.
     */
    static public JSONObject loadJsonAsset(Context context, String file) {
        try {
            InputStream is = context.getAssets().open(file + ".json");
            // The byte count from available() is used as the whole file size, and one read call
            // fills the buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            return new JSONObject(json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static void setOptions(Context context, int options) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("options", options);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static int getOptions(Context c) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getInt("options", 0);
    }
    public static void setHours(Context c, int hours) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("hours", hours);
        editor.commit();
    }
    public static int getHours(Context c) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Defaults to 1 hour when no value has been stored; minute defaults to 0.
        return sp.getInt("hours", 1);
    }
    public static void setMinute(Context c, int minute) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("minute", minute);
        editor.commit();
    }
    public static int getMinute(Context c) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getInt("minute", 0);
    }

    public static void setCurrentWallpaper(Context c, int currentWallpaperIndex) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("current_wallpaper", currentWallpaperIndex);
        editor.commit();
    }
    /**
     * Returns 0 until setCurrentWallpaper has stored an index.
     */
    public static int getCurrentWallpaper(Context c) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getInt("current_wallpaper", 0);
    }

    /**
     * Any failure while listing yields an empty array instead of an exception, so callers such as
     * parseAssetWallpapers receive no names.
     */
    public static String[] listAssets(Context context, String dir) {
        try {
            return context.getAssets().list(dir);
        } catch (Exception e) {
            return new String[0];
        }
    }


    public static String getTestAppId() {
        return "ca-app-pub-3940256099942544~3347511713";
    }
}
