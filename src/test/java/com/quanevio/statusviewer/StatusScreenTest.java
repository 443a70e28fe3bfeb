/*
 * Robolectric tests that drive the real StatusActivity against files placed in each test's own
 * emulated storage by StatusFiles. Each test puts its files first and then builds the activity
 * through setup(), which runs it up to the resumed state. The grid helper finds a tab's list among
 * the activity's fragments, and openFirst taps a thumbnail in that list and returns the intent the
 * shadow activity recorded. The tests then check the order and extras of that intent, the empty
 * view and toast, and the intents the menu starts.
 */
package com.quanevio.statusviewer;

import static com.quanevio.statusviewer.StatusFiles.HOUR;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.delario.statusaver.R;
import com.quanevio.statusviewer.activities.SavedStoriesActivity;
import com.quanevio.statusviewer.activities.StatusActivity;
import com.quanevio.statusviewer.activities.StatusDetailsActivity;
import com.quanevio.statusviewer.fragment.ImagesFragment;
import com.quanevio.statusviewer.fragment.VideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatusScreenTest {

    @Test
    public void tabsListTheirKindNewestFirstFromAllThreeFoldersAndOpenDetails() throws Exception {
        // Ages are set through the file times: images newest first are gb.png (1h), wa.jpg (2h)
        // and biz.jpg (50h), which is the order the images tab is expected to show; notes.txt is
        // expected in neither tab.
        StatusFiles.put("WhatsApp", "wa.jpg", 2 * HOUR);
        StatusFiles.put("WhatsApp", "wa-old.jpg", 30 * HOUR);
        StatusFiles.put("WhatsApp", "wa.mp4", HOUR);
        StatusFiles.put("WhatsApp", "notes.txt", HOUR);
        StatusFiles.put("GBWhatsApp", "gb.png", HOUR);
        StatusFiles.put("GBWhatsApp", "gb.mp4", 40 * HOUR);
        StatusFiles.put("WhatsApp Business", "biz.jpg", 50 * HOUR);
        // The files are put before the activity is built, so they already exist when it first
        // lists the folders.
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();

        Intent images = openFirst(status, grid(status, ImagesFragment.class), R.id.imgStatusImageView);
        assertEquals(StatusDetailsActivity.class.getName(), images.getComponent().getClassName());
        // Tapping the first child must give position 0, which fits the newest-first order.
        assertEquals(0, images.getIntExtra("position", -1));
        assertEquals(Arrays.asList("gb.png", "wa.jpg", "biz.jpg"), StatusFiles.names(images, "model_status"));

        Intent videos = openFirst(status, grid(status, VideosFragment.class), R.id.imgVideoView);
        // Videos go newest first as well: wa.mp4 (1h) comes before gb.mp4 (40h), and the list
        // travels under the same extra key as the images.
        assertEquals(Arrays.asList("wa.mp4", "gb.mp4"), StatusFiles.names(videos, "model_status"));
    }

    @Test
    public void withNothingThereBothTabsShowTheEmptyView() {
        // No files are put here, and each test gets fresh storage, so every status folder is
        // empty.
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();

        for (Class<? extends Fragment> tab : Arrays.asList(ImagesFragment.class, VideosFragment.class)) {
            // The empty view is looked up in the list's parent, so it must sit in the same page
            // layout as the list.
            View page = ((View) grid(status, tab).getParent());
            assertEquals(View.VISIBLE, page.findViewById(R.id.layoutEmptyView).getVisibility());
        }
        assertEquals("Nothing to show", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensSavedStoriesAndTheStorePage() {
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();

        // getNextStartedActivity takes the intents out one at a time in the order they were
        // started, so each check has to follow its own click.
        shadowOf(status).clickMenuItem(R.id.menu_saved_stories);
        assertEquals(SavedStoriesActivity.class.getName(),
                shadowOf(status).getNextStartedActivity().getComponent().getClassName());

        shadowOf(status).clickMenuItem(R.id.menu_rate);
        Intent store = shadowOf(status).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.delario.statusaver"), store.getData());
    }

    static RecyclerView grid(StatusActivity status, Class<? extends Fragment> tab) {
        for (Fragment fragment : status.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // Both tabs use the same list id, so the fragment's class alone picks the tab;
                // getView() is only non-null once setup() has created the views.
                return fragment.getView().findViewById(R.id.rvStatusImages);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** Taps the first thumbnail and returns the screen it opens. */
    static Intent openFirst(Activity activity, RecyclerView grid, int thumbnail) {
        // A child at index 0 exists only after the list has laid out at least one item; with an
        // empty list this call fails.
        grid.getChildAt(0).findViewById(thumbnail).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
