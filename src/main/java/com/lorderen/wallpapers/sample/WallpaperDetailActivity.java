/*
 * Shows one wallpaper full screen and lets the user favorite, download, share it, or open it in
 * SingleItemView to set it, with a banner or offline ad strip underneath. onCreate sets up ads,
 * then setupViews reads the intent extras and loads the image: "fav" items come from a file path,
 * and all others come from assetPath through Glide. Each button click records its action in
 * pendingAction before any storage permission check, so onRequestPermissionsResult can rerun that
 * action after a grant. Favorite state is kept as a copy of the image in the favorite folder,
 * cached in the favorited flag.
 */
package com.lorderen.wallpapers.sample;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.wallpaper.WallpaperHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorderen.wallpapers.sample.gestureview.GestureImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class WallpaperDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * One-shot guard for onRequestPermissionsResult: only the first grant with pendingAction 0
     * reruns saveImage, and every later one shows the error toast instead.
     */
    private boolean saveRequested = false;
    /**
     * Action to resume after a permission grant: 0 save, 1 favorite toggle, 2 share, 3 open
     * detail. Each action's click sets it, and saveImage resets it to 0.
     */
    private int pendingAction = 0;
    /**
     * Cache for isFavorite. Once it is true, the file check is skipped until toggleFavorite clears
     * it on removal.
     */
    private boolean favorited = false;
    GestureImageView wallpaperImage;
    ImageView favoritesIcon;
    AppCompatTextView downloadText;
    AppCompatTextView setWallpaperText;
    ImageView backIcon;
    ImageView shareIcon;
    TextView errorText;
    RelativeLayout reportLink;
    Button reportButton;
    SharedPreferences favoritesPrefs;
    boolean adsEnabled;
    boolean offlineMode;
    /**
     * Compared with "fav" throughout, so it must be non-null. "fav" means the image is a local
     * file at filePath; anything else means it comes from assetPath.
     */
    String type;
    String name;
    String assetPath;
    /**
     * Set only in setupViews' "fav" branch, from the "title" extra.
     */
    String filePath;
    private AdView bannerAd;
    /**
     * Decoded lazily. The "fav" path fills it in setupViews, and shareImage fills it on first use
     * for assets, then reuses it.
     */
    private Bitmap bitmap;
    SharedPreferences prefs;
    /**
     * Editor over "MyPrefs", created in onCreate before any click can reach toggleFavorite, which
     * removes the name key through it.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * Copies the whole stream in 1024-byte chunks until read returns -1. Only bytesRead bytes are
     * written each pass, so a 2500-byte asset goes out as 1024, 1024 and 452 bytes with no
     * padding. Neither stream is closed here; the caller owns them.
     */
    private void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * The target file is the plain string dest_folder + name, so dest_folder needs a trailing
     * separator for the file to land inside the folder that mkdirs creates. An empty msg
     * suppresses the success toast. Any IOException from opening, copying or closing shows the
     * generic error toast instead.
     */
    private void saveAssetToFolder(String dest_folder, String msg) {
        File destDir = new File(dest_folder);
        destDir.mkdirs();

        AssetManager manager = getAssets();
        InputStream input;
        try {
            // Opens the asset named by assetPath after its first 22 characters.
            input = manager.open(assetPath.substring(22));
            OutputStream out = new FileOutputStream(dest_folder + name);
            copyStream(input, out);
            input.close();
            out.flush();
            out.close();
            // Registers the new file with the media scanner so gallery apps can list it.
            MediaScannerConnection.scanFile(this, new String[]{dest_folder + name}, new String[]{"image/jpeg"}, null);
            if (!msg.isEmpty()) {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            Toast.makeText(this, getResources().getString(R.string.error_occure), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared by both ad modes: the outer container must be visible before either child shows.
     */
    private void showAdsContainer() {
        RelativeLayout container = findViewById(R.id.adsContainer);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Exactly one child of the ad container is visible at a time; this shows the banner and hides
     * the offline one.
     */
    private void showBannerAd() {
        showAdsContainer();
        ConstraintLayout container = findViewById(R.id.offlineAdContainer);
        container.setVisibility(View.GONE);
        bannerAd.setVisibility(View.VISIBLE);
    }

    /**
     * Fallback after a failed banner load. Tapping the offline strip shows a dialog whose only
     * button dismisses it.
     */
    private void showOfflineAd() {
        showAdsContainer();
        bannerAd.setVisibility(View.GONE);
        ConstraintLayout container = findViewById(R.id.offlineAdContainer);
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(WallpaperDetailActivity.this);
                        dialog.setCancelable(true);
                        dialog.setTitle("Video Ad").setMessage(getString(R.string.toloadvideoad)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setIcon(R.drawable.medal).show();
                    }
                });
    }

    private void hideAdsContainer() {
        RelativeLayout container = findViewById(R.id.adsContainer);
        container.setVisibility(View.GONE);
    }

    /**
     * bannerAd is looked up before the branch, so showBannerAd and showOfflineAd can use it. When
     * sound is muted, no ad request is made and the whole ad area and the promo bar stay hidden.
     */
    private void setupAds() {
        bannerAd = findViewById(R.id.wallpaperDetailBannerAd);
        boolean isMuted = WallpaperHelper.isMuteSound(WallpaperDetailActivity.this);
        if (isMuted) {
            findViewById(R.id.tryoutthisapp_bar).setVisibility(View.GONE);
            hideAdsContainer();
        } else {

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    showBannerAd();

                    findViewById(R.id.tryoutthisapp_bar).setVisibility(View.VISIBLE);
                    ImageView img = findViewById(R.id.pkmIcon);

                    // nextInt(18) yields 0 to 17. Cases 1 to 16 map to mini_2 to mini_17, while 0
                    // and 17 fall to the default mini_1, making it twice as likely (2/18). For
                    // example, 5 picks mini_6.
                    Random r = new Random();
                    int iconIndex = r.nextInt(18);

                    int imgId = R.drawable.mini_1;
                    switch (iconIndex) {
                        case 1:
                            imgId = R.drawable.mini_2;
                            break;
                        case 2:
                            imgId = R.drawable.mini_3;
                            break;
                        case 3:
                            imgId = R.drawable.mini_4;
                            break;
                        case 4:
                            imgId = R.drawable.mini_5;
                            break;
                        case 5:
                            imgId = R.drawable.mini_6;
                            break;
                        case 6:
                            imgId = R.drawable.mini_7;
                            break;
                        case 7:
                            imgId = R.drawable.mini_8;
                            break;
                        case 8:
                            imgId = R.drawable.mini_9;
                            break;
                        case 9:
                            imgId = R.drawable.mini_10;
                            break;
                        case 10:
                            imgId = R.drawable.mini_11;
                            break;
                        case 11:
                            imgId = R.drawable.mini_12;
                            break;
                        case 12:
                            imgId = R.drawable.mini_13;
                            break;
                        case 13:
                            imgId = R.drawable.mini_14;
                            break;
                        case 14:
                            imgId = R.drawable.mini_15;
                            break;
                        case 15:
                            imgId = R.drawable.mini_16;
                            break;
                        case 16:
                            imgId = R.drawable.mini_17;
                            break;
                        default:
                            break;
                    }
                    img.setImageResource(imgId);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    showOfflineAd();
                    findViewById(R.id.tryoutthisapp_bar).setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
            bannerAd.loadAd(adRequest);
        }
    }

    /**
     * Reads type, name and assetPath from extras keyed by string resources; openDetail writes the
     * same keys for SingleItemView. The favorite icon is set from isFavorite first, and the "fav"
     * branch then forces fav_delete regardless.
     */
    private void setupViews() {
        type = getIntent().getStringExtra(
                getResources().getString(R.string.intent_type));
        name = getIntent().getStringExtra(
                getResources().getString(R.string.intent_name));
        assetPath = getIntent().getStringExtra(
                getResources().getString(R.string.intent_phone));

        shareIcon = findViewById(R.id.imgShare);
        backIcon = findViewById(R.id.imgBack);

        wallpaperImage = findViewById(R.id.imgWallpaper);
        favoritesIcon = findViewById(R.id.imgFavorites);
        downloadText = findViewById(R.id.txtDownload);
        setWallpaperText = findViewById(R.id.txtSetWallpaper);

        favoritesIcon.setOnClickListener(this);
        downloadText.setOnClickListener(this);
        setWallpaperText.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        if (isFavorite()) {
            favoritesIcon.setImageDrawable(getResources().getDrawable(R.drawable.fav_delete));
        } else {
            favoritesIcon.setImageDrawable(getResources().getDrawable(R.drawable.fav_unselected));
        }

        // For "fav", the bitmap is decoded directly and the toolbar icons are shown at once; for
        // assets, they appear only after Glide's load succeeds.
        if (type.equals("fav")) {
            filePath = getIntent().getStringExtra("title");
            bitmap = BitmapFactory.decodeFile(filePath);
            wallpaperImage.setImageBitmap(bitmap);
            backIcon.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.VISIBLE);
            favoritesIcon.setVisibility(View.VISIBLE);
            favoritesIcon.setImageDrawable(getResources().getDrawable(R.drawable.fav_delete));
        } else {
            // Both listener methods return false, so Glide still does its default handling of the
            // target after the callback.
            Glide.with(this).load(
                    assetPath).
                    listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Hides the report link left visible by an earlier failed load.
                            if (reportLink.getVisibility() == View.VISIBLE) {
                                reportLink.setVisibility(View.GONE);
                            }
                            backIcon.setVisibility(View.VISIBLE);
                            shareIcon.setVisibility(View.VISIBLE);
                            favoritesIcon.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // reportLink, reportButton and errorText are found in onCreate before
                            // setupViews runs, so they exist when this callback fires.
                            reportLink.setVisibility(View.VISIBLE);
                            reportButton.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            errorText.setText("Thank you for reporting this image. We will fix it as soon as possible!");
                                            String[] TO = {"support@developer.example"};
                                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                            emailIntent.setData(Uri.parse("mailto:"));
                                            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Broken Image");

                                            // Starts the mail intent only if some app can handle
                                            // mailto, so a device without one does nothing rather
                                            // than throwing.
                                            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                                                startActivity(emailIntent);
                                            }
                                        }
                                    });
                            return false;
                        }
                    })
                    .into(wallpaperImage);

        }
    }

    /**
     * On removal, the prefs key is dropped with a synchronous commit, the favorite file is deleted
     * and rescanned so the media store forgets it, and the cache is cleared. On adding, the asset
     * is copied into the favorite folder; favorited stays false, so the next isFavorite call
     * checks the file again.
     */
    private void toggleFavorite() {
        if (isFavorite()) {
            prefsEditor.remove(name);
            prefsEditor.commit();

            File imgFile = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.favorite_folder) + name);
            if (imgFile.exists()) {
                imgFile.delete();
                MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.favorite_folder) + name}, new String[]{"image/jpeg"}, null);
            }
            favoritesIcon.setImageDrawable(getResources().getDrawable(R.drawable.fav_unselected));
            favorited = false;
        } else {
            saveAssetToFolder(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.favorite_folder), getResources().getString(R.string.addtofav));
            updateFavoriteIcon();
        }
    }

    /**
     * True short-circuits on the cache. Otherwise the file's existence decides, and the result is
     * stored, so a found file is never checked again while favorited stays set.
     */
    private boolean isFavorite() {
        if (favorited) {
            return true;
        }
        File imgFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.favorite_folder) + name);
        favorited = imgFile.exists();


        return favorited;
    }

    /**
     * On API 23 and later, both write and read must already be granted. Otherwise, only write is
     * requested (request code 1) and false tells the caller to stop. The grant then arrives in
     * onRequestPermissionsResult, which resumes pendingAction. Older versions grant at install, so
     * it returns true.
     */
    private boolean checkStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissions, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    private void shareImage() {
        if (checkStoragePermission() == false) {
            return;
        }

        // Decoding happens only when setupViews left bitmap null; any failure to open the asset
        // aborts with an error toast.
        if (bitmap == null) {
            if (type.equals("fav")) {
                bitmap = BitmapFactory.decodeFile(filePath);
            } else {
                InputStream input = null;
                AssetManager manager = getAssets();
                try {
                    input = manager.open(assetPath.substring(22));
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                } catch (IOException e) {
                    Toast.makeText(this, getResources().getString(R.string.error_occure), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        // Always overwrites the single cache file images/image.png, so each share replaces the
        // previous one. PNG is lossless, so the quality value 100 has no effect. A write failure
        // is only logged, and sharing still proceeds with whatever file exists.
        try {
            File file = new File(this.getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream fOut = new FileOutputStream(file + "/image.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File imagePath = new File(this.getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        // Wraps the cache file in a content URI from the app's FileProvider. The read-grant flag
        // below lets the chosen app open it.
        Uri contentUri = FileProvider.getUriForFile(this, "com.lorderen.fileprovider", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            shareIntent.setDataAndType(contentUri, "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_with)));
        }
    }

    /**
     * Only non-"fav" screens switch to fav_delete here, since the "fav" branch of onClick closes
     * the activity after toggling.
     */
    private void updateFavoriteIcon() {
        if (!type.equals("fav")){
            favoritesIcon.setImageDrawable(getResources().getDrawable(R.drawable.fav_delete));
        }
    }

    /**
     * Passes type and name either way. A "fav" item adds its file path under "title", and an asset
     * adds assetPath under the intent_phone key, mirroring what setupViews reads.
     */
    private void openDetail() {
        Intent detailViewIntent;
        if (type.equals("fav")) {
            detailViewIntent = new Intent(this, SingleItemView.class);
            detailViewIntent.putExtra(getResources().getString(R.string.intent_type), type);
            detailViewIntent.putExtra(getResources().getString(
                    R.string.intent_name), name);
            detailViewIntent.putExtra("title", filePath);
        } else {
            detailViewIntent = new Intent(this, SingleItemView.class);
            detailViewIntent.putExtra(getResources().getString(R.string.intent_type), type);
            detailViewIntent.putExtra(getResources()
                    .getString(R.string.intent_name), name);
            detailViewIntent.putExtra(getResources().getString(
                    R.string.intent_phone), assetPath);
        }
        startActivity(detailViewIntent);
    }

    /**
     * Public entry that returns silently while permission is missing. "fav" copies the file into
     * the download folder, and assets go through saveAssetToFolder with msg as the success toast.
     */
    public void saveImage(String msg) {
        if (checkStoragePermission() == false) {
            return;
        }

        pendingAction = 0;

        if (type.equals("fav")) {
            File sourceFile = new File(filePath);
            File destFolder = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.download_folder) + File.separator);
            destFolder.mkdirs();
            // Keeps the source file name: for a filePath of /a/b/pic.jpg, the text after the last
            // '/' is "pic.jpg", which is appended to the download folder path.
            String destFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.download_folder) + filePath.substring(filePath.lastIndexOf('/') + 1);
            File destFile = new File(destFilePath);
            try {
                boolean copied = WallpaperHelper.copyFile(sourceFile, destFile);
                // The scan runs even when copyFile returned false; only the toast differs.
                MediaScannerConnection.scanFile(this, new String[]{destFile.getPath()}, new String[]{"image/jpeg"}, null);
                if (copied) {
                    Toast.makeText(this, getResources().getString(R.string.save_sucess_image), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.save_error_image), Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                Toast.makeText(this, getResources().getString(R.string.save_error_image), Toast.LENGTH_LONG).show();
            }


        } else {
            saveAssetToFolder(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.download_folder), msg);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every branch returns after handling, so no case falls through.
        switch (v.getId()) {
            case R.id.imgBack: {
                onBackPressed();
                return;
            }

            case R.id.imgFavorites: {
                pendingAction = 1;
                // In the "fav" view, toggling runs without a permission check and the activity
                // closes right after. WallpaperHelper.favouritesChanged is set to true first.
                if (type.equals("fav")) {
                    toggleFavorite();
                    WallpaperHelper.favouritesChanged = true;
                    finish();
                } else {
                    // Permission failure only triggers the request; the toggle then reruns from
                    // onRequestPermissionsResult via pendingAction 1.
                    if (checkStoragePermission() == true) {
                        toggleFavorite();
                    }
                }
                return;
            }

            case R.id.txtDownload: {
                // Set before saveImage, which returns early while permission is missing.
                pendingAction = 0;
                saveImage(getResources().getString(R.string.save_sucess_image));
                return;
            }

            case R.id.txtSetWallpaper: {
                pendingAction = 3;
                openDetail();
                return;
            }

            case R.id.imgShare: {
                pendingAction = 2;
                // A "fav" item is shared straight from its file via a file URI. Assets go through
                // shareImage and the cache copy, which needs the permission check.
                if (type.equals("fav")) {
                    Intent sendIntent = new Intent();
                    Uri imageUri = Uri.fromFile(new File(filePath));
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    sendIntent.setType("image/*");
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_with)));
                } else {
                    shareImage();
                }
                return;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaperdetail);
        // Runs before setupViews; it only touches ad views and the promo bar.
        setupAds();
        errorText = findViewById(R.id.txtError);
        reportLink = findViewById(R.id.reportLink);
        reportButton = findViewById(R.id.reportImage);

        adsEnabled = false;
        offlineMode = false;
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        setupViews();

        // Opened here after setupViews and not read anywhere else in this class.
        favoritesPrefs = getSharedPreferences("pokeminimal_favkey", Context.MODE_PRIVATE);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request delivers an empty result array
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (pendingAction) {
                case 1: {
                    toggleFavorite();
                    break;
                }

                case 0: {
                    // The first grant for a save sets saveRequested and saves. Any later grant in
                    // this activity with pendingAction 0 only shows the save error toast.
                    if (saveRequested == false) {
                        pendingAction = 0;
                        saveRequested = true;
                        saveImage(getResources().getString(R.string.save_sucess_image));
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.save_error_image), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                case 3: {
                    openDetail();
                    break;
                }

                case 2: {
                    shareImage();
                    break;
                }
            }
        }
    }
}
