/*
 * Displays statuses full screen in a swipeable pager, one StatusDetailsFragment per item, with
 * download and share buttons and a banner ad. onCreate reads the list, the start position and the
 * type from the saved state or the intent, and checks the position. It then builds the adapter and
 * wires the buttons and the page-change listener. currentPosition tracks the page on screen and
 * decides which item download and share act on. A download copies the file into the view-status
 * directory in the background, unless a file of that name is already there.
 */
package com.quanevio.statusviewer.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.quanevio.statusviewer.fragment.StatusDetailsFragment;
import com.quanevio.statusviewer.model.Status;
import com.quanevio.statusviewer.utility.RotatePageTransformer;
import com.quanevio.statusviewer.utility.StatusHelper;
import com.quanevio.statusviewer.utility.VisibilityListener;
import com.delario.statusaver.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class StatusDetailsActivity extends BaseStatusActivity {

    private ViewPager viewPager;
    private Toolbar toolbar;

    /**
     * Cleared in onCreate when the first item shown is not a video; it gates only the initial
     * playPage call.
     */
    boolean playbackEnabled = true;
    /**
     * Index of the page on screen; the page-change listener updates it, and the download and share
     * handlers read the item at it.
     */
    private int currentPosition = 0;
    /**
     * Raw list of Status items, cast on each read; saved and restored through the Bundle.
     */
    private ArrayList statuses;
    private float zoomLevel = 1.0f;
    /**
     * Carried through the saved state under the key "status", with 6 as the default when absent.
     */
    private int statusType;

    /**
     * Wraps a PageTransformer class with its simple name; onCreate uses it only to create a
     * RotatePageTransformer by reflection.
     */
    private static final class StatusDetailsTransformerHolder {

        /** The transformer to be used populated by {@link #StatusDetailsTransformerHolder(Class)}. */
        final Class<? extends ViewPager.PageTransformer> transformerClass;

        /** The transformer's simple name, used for display. */
        final String simpleName;

        public StatusDetailsTransformerHolder(Class<? extends ViewPager.PageTransformer> transformer) {
            transformerClass = transformer;
            simpleName = transformer.getSimpleName();
        }


        @Override
        public String toString() {
            return simpleName;
        }
    }

    /**
     * Shares the file of the item currently on screen.
     */
    private void onShareClick(View view) {
        Status status = (Status) statuses.get(currentPosition);
        String path = status.getFilePath();
        StatusHelper.shareFile(this, path);
    }

    /**
     * Notifies the fragment at currentPosition that it is shown; instantiateItem returns the
     * existing fragment when the pager already holds one for that position.
     */
    private void playPage(StatusDetailsPagerAdapter p) {
        if (playbackEnabled) {
            int pos = currentPosition;
            VisibilityListener listener = (VisibilityListener) p.instantiateItem(viewPager, pos);
            if (listener != null) {
                listener.onPageShown();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void saveStatus(final Status status) {
        Log.d("myFilName",status.toString());
        // A file with the same name already in the view-status directory means no copy is made, so
        // saving the same status twice only shows a toast. Otherwise the copy runs off the main
        // thread and the result toast runs on it.
        if(StatusHelper.existsInViewStatusDir(status.getFileName())){
            StatusHelper.showToast(getApplicationContext(),"Already downloaded");
        }
        else {
            new AsyncTask<Void,Void,Boolean>(){

                protected Boolean doInBackground(Void... voids) {
                    // Copies from the status's original path; the Boolean returned decides which
                    // toast appears.
                    return StatusHelper.copyToViewStatusDir(status.getFilePath());
                }

                protected void onPreExecute() {
                    super.onPreExecute();
                }

                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    new Handler().postDelayed(new RefreshRunnable(), 1000);

                    if (result)
                        StatusHelper.showToast(getApplicationContext(), "Status saved");

                    else
                        StatusHelper.showToast(getApplicationContext(), "Failed to save");
                }

                class RefreshRunnable implements Runnable {
                    public void run(){
                    }
                }

            }.execute();
        }
    }

    /**
     * Saves the item on screen, as picked by currentPosition.
     */
    private void onDownloadClick(View v) {
        Status status = (Status) statuses.get(currentPosition);
        saveStatus(status);
    }

    /**
     * Moves one page right unless on the last item; with 3 items and current item 2 nothing
     * happens.
     */
    public void showNextPage() {
        if (viewPager != null && viewPager.getCurrentItem() < statuses.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Moves one page left unless already on item 0.
     */
    public void showPreviousPage() {
        if (viewPager != null && viewPager.getCurrentItem() >= 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the force-not-fullscreen flag before setting FLAG_FULLSCREEN, so the two flags
        // do not both apply.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.layout_status_details);
        // The saved state wins over the intent, so a recreated activity keeps its list and page;
        // both use the keys written in onSaveInstanceState.
        if(savedInstanceState != null) {
            statuses = (ArrayList) savedInstanceState.getSerializable("model_status");
            currentPosition = savedInstanceState.getInt("position", 0);
            statusType = savedInstanceState.getInt("status", 6);
        }
        else{
            statuses = (ArrayList) getIntent().getSerializableExtra("model_status");
            currentPosition = getIntent().getIntExtra("position", 0);
            statusType = getIntent().getIntExtra("status", 6);
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = findViewById(R.id.pagerStatus);
        final FloatingActionButton downloadButton = findViewById(R.id.fab_action_download);
        final FloatingActionButton shareButton = findViewById(R.id.fab_action_share);

        // The banner is loaded whether or not the position check below succeeds.
        final AdView adView = findViewById(R.id.adView);
        adView.a(new AdRequest.a().a());
        adView.setAdListener(new AdListener() {
            @Override
            public void a() {
                // Make the ad view visible
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void a(int errorCode) {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }
        });

        try{
            // Probe read: an out-of-range position throws IndexOutOfBoundsException, which is
            // caught below to show a message and finish the activity.
            statuses.get(currentPosition);
            // Playback is enabled only when the first item shown is a video.
            if (((Status) statuses.get(currentPosition)).getFileType() != Status.MediaType.VIDEOS){
                playbackEnabled = false;
            }
            final StatusDetailsPagerAdapter pagerAdapter = new StatusDetailsPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPosition);
            // Posted, so playPage runs after the pager has handled the adapter and the current
            // item.
            viewPager.post(() -> playPage(pagerAdapter));
            try {
                // Reflection can throw; on failure the pager keeps its default transition.
                viewPager.setPageTransformer(true, // reverse drawing order
                        new StatusDetailsTransformerHolder(RotatePageTransformer.class).transformerClass.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Wired inside the try block, so the buttons get no listeners when the position check
            // fails.
            downloadButton.setOnClickListener(view -> onDownloadClick(view));
            shareButton.setOnClickListener(view -> onShareClick(view));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state){

                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int PositionOffsetPixels){

                }
                @Override
                public void onPageSelected(int position){
                    // Example: selecting 1 in a list of 3 shows page 1 and hides pages 2 and 0; on
                    // the last page only the previous page is hidden.
                    currentPosition = position;
                    VisibilityListener listener = (VisibilityListener) pagerAdapter.instantiateItem(viewPager, position);
                    if (listener != null) {
                        listener.onPageShown();
                    }
                    if (viewPager.getCurrentItem() < statuses.size() - 1) {
                        listener = (VisibilityListener) pagerAdapter.instantiateItem(viewPager, position + 1);
                        if (listener != null) {
                            listener.onPageHidden();
                        }
                    }
                    if (viewPager.getCurrentItem() > 0) {
                        listener = (VisibilityListener) pagerAdapter.instantiateItem(viewPager, position - 1);
                        if (listener != null) {
                            listener.onPageHidden();
                        }
                    }
                }
            });
        }catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            showMessage("Something went wrong try again");
            finish();
        }
    }

    /**
     * Supplies one StatusDetailsFragment per list entry; a state-saving adapter, so off-screen
     * fragments can be rebuilt from the list.
     */
    private class StatusDetailsPagerAdapter extends FragmentStatePagerAdapter {

        StatusDetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return StatusDetailsFragment.newInstance((Status) statuses.get(position));
        }

        @Override
        public int getCount() {
            return statuses.size();
        }

    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate reads back.
        outState.putSerializable("model_status", statuses);
        outState.putInt("position", currentPosition);
        outState.putInt("status", statusType);
        super.onSaveInstanceState(outState);
    }
}
