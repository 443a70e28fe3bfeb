/*
 * Shows the media found in the status directory inside a single ImagesFragment. loadStatuses reads
 * the directory, orders the files newest first and keeps only images and videos, wrapped as Status
 * items, for the fragment. The fragment is added only on first creation, and the home button acts
 * as back.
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

public class WhatsAppActivity extends AppCompatActivity {

    private ArrayList<Object> statuses = new ArrayList<>();

    /**
     * Clears and refills the caller's list and returns that same list. A missing path, or one that
     * is not a directory, leaves it empty. Example: a photo modified today, a video from yesterday
     * and a text file give [photo, video].
     */
    public static ArrayList<Object> loadStatuses(ArrayList<Object> statuses) {
        statuses.clear();

        File statusDir = StatusHelper.getWhatsAppStatusDir();

        if (statusDir.exists() && statusDir.isDirectory()) {
            // An unreadable directory, e.g. without the storage permission, lists as empty.
            ArrayList<File> files = new ArrayList<>(StatusHelper.listFiles(statusDir, null));
            // Newest first, by last-modified time.
            Collections.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            Status status;

            for (File file : files) {

                if (StatusHelper.isImage(file.getAbsolutePath())) {
                    status = new Status(Status.MediaType.IMAGES, file.getAbsolutePath(), file.getName());
                } else if (StatusHelper.isVideo(file.getAbsolutePath())) {
                    status = new Status(Status.MediaType.VIDEOS, file.getAbsolutePath(), file.getName());
                } else {
                    continue;
                }

                statuses.add(status);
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
        setContentView(R.layout.activity_whats_app);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the fragment it already has, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            ImagesFragment imagesFragment = new ImagesFragment();
            imagesFragment.setItems(loadStatuses(statuses));
            fm.beginTransaction().add(R.id.whats_app_container, imagesFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action-bar up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
