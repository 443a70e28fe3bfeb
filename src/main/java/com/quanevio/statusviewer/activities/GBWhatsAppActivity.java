/*
 * Lists image and video files from the single directory returned by
 * StatusHelper.getGbWhatsAppStatusDir and hands them to an ImagesFragment in the activity's
 * container. The list is loaded only when there is no saved state; on recreation the fragment
 * manager brings back the earlier fragment. The up arrow in the action bar takes the same path as
 * the back key.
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GBWhatsAppActivity extends AppCompatActivity {

    private ArrayList<Object> statuses = new ArrayList<>();

    // Scans the directory and adds each image or video, newest first.
    public static ArrayList<Object> loadStatuses(ArrayList<Object> statuses) {
        // Clearing first means repeated calls with the same list do not pile up duplicates. When
        // the directory is missing or is not a directory, the list stays empty and is still
        // returned.
        statuses.clear();
        File statusDir = StatusHelper.getGbWhatsAppStatusDir();
        if (statusDir.exists() && statusDir.isDirectory()) {
            // Copying into a new ArrayList gives a list that Collections.sort can reorder in
            // place, whatever type listFiles returns.
            ArrayList<File> statusDocs = new ArrayList<>(StatusHelper.listFiles(statusDir, null));
            Collections.sort(statusDocs, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : statusDocs) {
                // The image test runs before the video test, so a path that passes both is stored
                // as IMAGES. Files that pass neither are skipped.
                if (StatusHelper.isImage(file.getAbsolutePath())) {
                    statuses.add(new Status(Status.MediaType.IMAGES, file.getAbsolutePath(), file.getName()));
                } else if (StatusHelper.isVideo(file.getAbsolutePath())) {
                    statuses.add(new Status(Status.MediaType.VIDEOS, file.getAbsolutePath(), file.getName()));
                }
            }
        }
        return statuses;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gb_whats_app);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only on first creation; otherwise a second fragment would be added on top of the
        // restored one.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ImagesFragment imagesFragment = new ImagesFragment();
            imagesFragment.setItems(loadStatuses(statuses));
            fragmentManager.beginTransaction()
                    .add(R.id.gb_whats_app_container, imagesFragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the up arrow through onBackPressed so both exits behave the same.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
