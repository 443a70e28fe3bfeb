/*
 * Shows the media from one status directory, the one returned by
 * StatusHelper.getWhatsAppBusinessStatusDir(), in an ImagesFragment hosted by this activity.
 * onCreate scans that directory into the statusList field through loadBusinessStatuses, hands the
 * list to the fragment and then adds the fragment to the container. The action bar's up button is
 * routed through the normal back-press handling.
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

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class WhatsAppBusinessActivity extends AppCompatActivity {

    /**
     * Filled by loadBusinessStatuses and then given to the fragment through setItems, which stores
     * this same list object.
     */
    private ArrayList<Object> statusList = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_app_business);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is added only on a first creation, because after recreation the fragment
        // manager restores the fragment it already holds.
        if (savedInstanceState == null){
            FragmentManager fragmentManager = getSupportFragmentManager();

            ImagesFragment imagesFragment = new ImagesFragment();
            imagesFragment.setItems(WhatsAppBusinessActivity.loadBusinessStatuses(statusList));

            fragmentManager
                    .beginTransaction()
                    .add(R.id.whats_app_business_container, imagesFragment)
                    .commit();
        }
    }

    // Scans the WhatsApp Business status directory
    private static ArrayList<Object> loadBusinessStatuses(ArrayList<Object> imagesList){

        // The list is cleared before the scan so a reused list never keeps entries from an earlier
        // call. The same object is then filled and returned.
        imagesList.clear();
        File whatsAppBusinessDir = StatusHelper.getWhatsAppBusinessStatusDir();
        // If the path is missing or is not a directory, the list stays empty and the caller gets
        // an empty list rather than an error.
        if (whatsAppBusinessDir.exists() && whatsAppBusinessDir.isDirectory()){

            ArrayList<File> filesList = new ArrayList<>(StatusHelper.listFiles(whatsAppBusinessDir, null));
            // Sorts newest first, so a file modified later comes ahead of an older one in the
            // fragment's grid.
            Collections.sort(filesList, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            for (File file : filesList){

                // Each file is tested as an image first and then as a video, and a file that
                // matches neither is dropped.
                if (StatusHelper.isImage(file.getAbsolutePath())){
                    imagesList.add(new Status(Status.MediaType.IMAGES, file.getAbsolutePath(), file.getName()));

                }else if (StatusHelper.isVideo(file.getAbsolutePath())){
                    imagesList.add(new Status(Status.MediaType.VIDEOS, file.getAbsolutePath(), file.getName()));
                }

            }

        }

        return imagesList;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the up button as handled. Every other item falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
