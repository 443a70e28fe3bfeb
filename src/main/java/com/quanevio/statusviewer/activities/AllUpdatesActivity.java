/*
 * Collects image and video files from the three status directories that StatusHelper returns,
 * sorts them newest first and shows them in an ImagesFragment placed in the images container. The
 * list is built only on first creation; after a configuration change the fragment manager restores
 * the existing fragment, so loadStatuses does not run again. onCreate then builds an ads extras
 * bundle with a G content rating and sets up interstitialAd. onBackPressed calls showAdIfLoaded
 * after the default back handling, and the action bar's up arrow takes the same path.
 */
package com.quanevio.statusviewer.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.quanevio.statusviewer.fragment.ImagesFragment;
import com.quanevio.statusviewer.model.Status;
import com.quanevio.statusviewer.utility.StatusHelper;
import com.delario.statusaver.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.h;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AllUpdatesActivity extends AppCompatActivity {

    private Bundle adExtras;
    private h interstitialAd;
    private ArrayList<Object> statuses = new ArrayList<>();

    /**
     * Clears and refills the caller's list and returns that same reference, so the caller's object
     * is reused. Directories that are missing or are plain files are skipped. Files from every
     * source are merged before the single sort, so the order is by modification time across all
     * sources: times 300 in one directory and 200 and 400 in another come out as 400, 300, 200.
     */
    private static ArrayList<Object> loadStatuses(ArrayList<Object> statuses) {
        statuses.clear();
        File whatsAppFile = StatusHelper.getWhatsAppStatusDir();
        File gbWhatsAppFile = StatusHelper.getGbWhatsAppStatusDir();
        File businessFile = StatusHelper.getWhatsAppBusinessStatusDir();
        ArrayList<File> statusArray = new ArrayList<>();


        if (whatsAppFile.exists() && whatsAppFile.isDirectory())
            statusArray.addAll(StatusHelper.listFiles(whatsAppFile, null));
        if (gbWhatsAppFile.exists() && gbWhatsAppFile.isDirectory())
            statusArray.addAll(StatusHelper.listFiles(gbWhatsAppFile, null));
        if (businessFile.exists() && businessFile.isDirectory())
            statusArray.addAll(StatusHelper.listFiles(businessFile, null));


        // LASTMODIFIED_REVERSE from Commons IO puts the most recently modified file first.
        Collections.sort(statusArray, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        for (File file : statusArray) {
            Status status;
            // Files that StatusHelper accepts as neither image nor video are dropped, and because
            // the image test runs first, a path accepted by both tests becomes IMAGES.
            if (StatusHelper.isImage(file.getAbsolutePath())) {
                status = new Status(Status.MediaType.IMAGES, file.getAbsolutePath(), file.getName());
                statuses.add(status);
            } else if (StatusHelper.isVideo(file.getAbsolutePath())) {
                status = new Status(Status.MediaType.VIDEOS, file.getAbsolutePath(), file.getName());
                statuses.add(status);
            }
        }
        return statuses;
    }

    /**
     * adExtras must already be built, as onCreate does before calling this, because the bundle is
     * attached to the request through AdMobAdapter.
     */
    private void loadAdRequest() {
        AdRequest adRequest = new AdRequest.a()
                .a(true)
                .a(AdMobAdapter.class, adExtras)
                .a();
        interstitialAd.a(adRequest);
    }

    private void showAdIfLoaded() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, so showAdIfLoaded runs while the activity is
        // already going away.
        super.onBackPressed();
        showAdIfLoaded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_updates);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Skipping this on recreation keeps a second fragment from being stacked on the one the
        // fragment manager restores.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ImagesFragment imagesFragment = new ImagesFragment();
            imagesFragment.setItems(loadStatuses(statuses));
            fragmentManager.beginTransaction()
                    .add(R.id.images_container, imagesFragment)
                    .commit();
        }

        adExtras = new Bundle();
        adExtras.putString("max_ad_content_rating", "G");

        interstitialAd = new h(this);
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
        loadAdRequest();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow to onBackPressed, so it behaves like the system back key, including
        // the ad check.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
