/*
 * Shows saved statuses full screen in a swipeable pager, one SavedStatusFragment per item, with
 * share and delete buttons and an interstitial ad. onCreate reads the list, the start position and
 * the type from the saved state or the launching intent. It then builds the adapter, jumps to the
 * start position and wires the page-change listener. currentPosition is the shared cursor: the
 * listener updates it on each selection, and the share and delete handlers act on the item at it.
 * Selecting a page tells its fragment it is shown and its neighbours that they are hidden, through
 * VisibilityListener.
 */
package com.quanevio.statusviewer.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanevio.statusviewer.fragment.SavedStatusFragment;
import com.quanevio.statusviewer.model.SavedStatus;
import com.quanevio.statusviewer.utility.StatusHelper;
import com.quanevio.statusviewer.utility.RotatePageTransformer;
import com.quanevio.statusviewer.utility.VisibilityListener;
import com.delario.statusaver.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.h;

import java.util.ArrayList;

public class SavedStoriesDetailsActivity extends BaseStatusActivity {

    private ViewPager viewPager;
    /**
     * Index into statuses of the page on screen; onCreate sets it from the saved state or intent,
     * and the page-change listener updates it.
     */
    private static int currentPosition;
    /**
     * Raw list of SavedStatus items, cast on each read; restored from and written to the Bundle as
     * a Serializable.
     */
    private ArrayList statuses;
    /**
     * Cleared in onCreate when the first item shown has a file type other than 2; it gates only
     * playPage, not the page-change listener.
     */
    boolean playbackEnabled = true;
    private Context context;
    /**
     * Carried through the saved state under the key "saved", with 5 as the default when absent.
     */
    private int savedType;
    /**
     * Filled in onCreate before loadAdRequest reads it.
     */
    private Bundle adExtras;
    private h interstitialAd;

    /**
     * Wraps a PageTransformer class together with its simple name; onCreate uses it only to create
     * a RotatePageTransformer by reflection.
     */
    private static final class SavedStoriesTransformerHolder {

        /** The transformer to be used populated by {@link #SavedStoriesTransformerHolder(Class)}. */
        final Class<? extends ViewPager.PageTransformer> transformerClass;

        /** The transformer's simple name, used for display. */
        final String simpleName;

        SavedStoriesTransformerHolder(Class<? extends ViewPager.PageTransformer> transformer) {
            transformerClass = transformer;
            simpleName = transformer.getSimpleName();
        }

        @Override
        public String toString() {
            return simpleName;
        }
    }

    /**
     * Starts the background delete and navigates up to SavedStoriesActivity without waiting for
     * the delete to finish; the interstitial is offered last.
     */
    private void onDeleteClick(View view) {
        deleteStatus((SavedStatus) statuses.get(currentPosition));
        Intent intent = new Intent(SavedStoriesDetailsActivity.this, SavedStoriesActivity.class);
        NavUtils.navigateUpTo(SavedStoriesDetailsActivity.this, intent);
        showInterstitialAd();
    }

    /**
     * Sends onPageShown to the fragment at currentPosition. instantiateItem hands back the pager's
     * existing fragment for that position when one exists, so the visible page is notified.
     * Nothing happens when playbackEnabled was cleared in onCreate.
     */
    private void playPage(SavedStoriesPagerAdapter p) {
        if (playbackEnabled) {
            int pos = currentPosition;
            VisibilityListener listener = (VisibilityListener) p.instantiateItem(viewPager, pos);
            if (listener != null) {
                listener.onPageShown();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void deleteStatus(final SavedStatus status) {
        // Deletes the file off the main thread; the result toast and the removal from statuses run
        // back on the main thread in onPostExecute, and the list changes only when deleteFile
        // reports success.
        new AsyncTask<Void, Void, Boolean>() {
            protected Boolean doInBackground(Void... voids) {
                return StatusHelper.deleteFile(status.getFilePath());
            }

            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result == true) {
                    Toast.makeText(context, "Status deleted", Toast.LENGTH_SHORT).show();
                    statuses.remove(status);
                } else {
                    Toast.makeText(context, "Failed to delete", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Shares the file of the item on screen, which relies on currentPosition being kept in step by
     * the page-change listener.
     */
    private void onShareClick(View view) {
        SavedStatus status = (SavedStatus) statuses.get(currentPosition);
        String path = status.getFilePath();
         StatusHelper.shareFile(this, path);
    }

    /**
     * The request is built from adExtras, so onCreate must fill adExtras before calling this.
     */
    private void loadAdRequest() {
        AdRequest adRequest = new AdRequest.a()
                .a(true)
                .a(AdMobAdapter.class, adExtras)
                .a();
        interstitialAd.a(adRequest);
    }

    private void showInterstitialAd() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    /**
     * Moves one page right unless already on the last item; with 4 items and current item 3
     * nothing happens. A move fires onPageSelected, which updates currentPosition.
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
        setContentView(R.layout.layout_saved_details);
        context = this;

        // Create an ad request
        adExtras = new Bundle();
        // Passes a G maximum content rating with the ad request through the AdMob adapter extras.
        adExtras.putString("max_ad_content_rating", "G");
        interstitialAd = new h(this);
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
        loadAdRequest();

        // The saved state wins, so a recreated activity keeps the list and page it had; otherwise
        // the values come from the launching intent. Both sources use the keys that
        // onSaveInstanceState writes.
        if(savedInstanceState != null){
            statuses = (ArrayList) savedInstanceState.getSerializable("model_saved");
            currentPosition = savedInstanceState.getInt("position",0);
            savedType = savedInstanceState.getInt("saved",5);
        }
        else {
            statuses = (ArrayList) getIntent().getSerializableExtra("model_saved");
            currentPosition = getIntent().getIntExtra("position", 0);
            savedType = getIntent().getIntExtra("saved", 5);
        }
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.pagerStatus);
        final FloatingActionButton deleteButton = (FloatingActionButton) findViewById(R.id.action_delete);
        final FloatingActionButton shareButton = (FloatingActionButton) findViewById(R.id.action_share);

        try{
            // Probe read: a position outside the list throws IndexOutOfBoundsException, which is
            // handled below by showing a message and finishing. For example, position 5 in a
            // 5-item list fails here, before any adapter is built.
            statuses.get(currentPosition);
            if (((SavedStatus) statuses.get(currentPosition)).getFileType() != 2){
                playbackEnabled = false;
            }
            final SavedStoriesPagerAdapter pagerAdapter = new SavedStoriesPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPosition);
            // Posted, so playPage runs only after the pager has handled the new adapter and
            // current item, not while they are still being set.
            viewPager.post(() -> playPage(pagerAdapter));
            try {
                // newInstance can throw reflective exceptions; on failure the pager keeps its
                // default transition and setup goes on.
                viewPager.setPageTransformer(true, // reverse drawing order
                        new SavedStoriesTransformerHolder(RotatePageTransformer.class).transformerClass.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Example: selecting 2 in a list of 5 shows page 2 and hides pages 3 and 1;
                    // selecting 0 hides only page 1 because the lower-bound check fails.
                    // playbackEnabled is not consulted here.
                    currentPosition = position;
                    VisibilityListener listener = (VisibilityListener) pagerAdapter.instantiateItem(viewPager,
                            position);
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
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
            showMessage("Something went wrong try again");
            finish();
        }

        // Wired after the try block, so the buttons get listeners even when the position check
        // failed and finish() was called.
        shareButton.setOnClickListener(view -> onShareClick(view));
        deleteButton.setOnClickListener(view -> onDeleteClick(view));
    }

    /**
     * Supplies one SavedStatusFragment per list entry. Being a state-saving adapter, it can
     * destroy off-screen fragments and rebuild them from the list on demand.
     */
    private class SavedStoriesPagerAdapter extends FragmentStatePagerAdapter {

        SavedStoriesPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return SavedStatusFragment.newInstance((SavedStatus) statuses.get(position));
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
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate reads, so a restored activity gets back its list, page
        // and type.
        outState.putSerializable("model_saved", statuses);
        outState.putInt("position", currentPosition);
        outState.putInt("saved", savedType);
        super.onSaveInstanceState(outState);
    }
}
