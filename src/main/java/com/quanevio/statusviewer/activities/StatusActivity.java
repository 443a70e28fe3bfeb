/*
 * Main screen with two tabs, images and videos, hosted in a ViewPager whose tab titles come from
 * the adapter. The options menu either rates the app or opens SavedStoriesActivity. An
 * interstitial is loaded at creation and offered after the back action.
 */
package com.quanevio.statusviewer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.quanevio.statusviewer.fragment.ImagesFragment;
import com.quanevio.statusviewer.fragment.VideosFragment;
import com.quanevio.statusviewer.utility.StatusHelper;
import com.delario.statusaver.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.h;

public class StatusActivity extends AppCompatActivity {

    /**
     * Provides the fragments for each of the tabs.
     */
    private StatusPagerAdapter pagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;
    private h interstitialAd;

    private void showInterstitialAd() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    @Override //Handles back button behavior
    public void onBackPressed(){
        // super runs first, so the interstitial is offered after back navigation has begun.
        super.onBackPressed();
        showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_alternate);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final TabLayout tabLayout = findViewById(R.id.tabs);

        pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.viewpager);
        // Linked before the adapter is set; the tabs are built from getPageTitle once setAdapter
        // is called below.
        tabLayout.setupWithViewPager(viewPager);

        interstitialAd = new h(this);
        interstitialAd.a(getString(R.string.label_admob_interstitial_ad_unit));
        interstitialAd.a(new AdRequest.a().a());

        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Built for every menu item but used only by the saved-stories entry.
        Intent intent = new Intent(this, SavedStoriesActivity.class);

        switch (item.getItemId()) {
            case R.id.menu_rate:
                // rateApp is an instance method, so a helper object is created here; the other
                // StatusHelper calls in these activities are static.
                StatusHelper statusHelper = new StatusHelper();
                statusHelper.rateApp(this);
                return true;
            case R.id.menu_saved_stories:
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A pager adapter that returns a fragment corresponding to
     * one of the tabs.
     */
    public class StatusPagerAdapter extends FragmentStatePagerAdapter {

        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 is the images tab and 1 the videos tab; with getCount fixed at 2, the null
         * branch is not reached.
         */
        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            if (position == 0) {
                return ImagesFragment.newInstance();
            } else if (position == 1) {
                return VideosFragment.newInstance();
            }
            return null;
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Follows the same 0/1 order as getItem, so each tab label matches its page.
            switch (position) {
                case 0:
                    return getString(R.string.label_images);
                case 1:
                    return getString(R.string.label_videos);
            }
            return null;
        }
    }
}
