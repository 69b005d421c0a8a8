/*
 * A plain holder of public string fields, filled by WallpaperHelper's parsers and read directly by
 * its users.
 */
package model;

/**
 * One wallpaper entry as WallpaperHelper parses it. For asset wallpapers url is the full image and
 * assetName the thumbnail's file name in the category folder.
 */
public class Wallpaper {
    public String id;
    public String url;
    public String thumb;
    public String search;
    public String assetName;
}
