/*
 * Robolectric tests of the saved-status screens: the grid with its long-press delete, the empty
 * view when the saved folder cannot be made, and the details screen's share, delete and rotation.
 * StatusFiles.putSaved's second argument orders files newest first, so the file at age 0 comes
 * before the one at age 1000 in every list. Deletions are checked by waiting with
 * StatusFiles.idleUntil until the file is gone and the toast appears, and only then taking the
 * next step.
 */
package com.quanevio.statusviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.delario.statusaver.R;
import com.quanevio.statusviewer.activities.SavedStoriesActivity;
import com.quanevio.statusviewer.activities.SavedStoriesDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedStoriesTest {

    @Test
    public void gridOpensDetailsAndTheMarkDeletesUntilTheEmptyViewShows() throws Exception {
        // Ages 1000 and 0 put b.mp4 first, as the model_saved order asserted below shows.
        File first = StatusFiles.putSaved("a.jpg", 1000);
        File second = StatusFiles.putSaved("b.mp4", 0);
        SavedStoriesActivity saved = Robolectric.buildActivity(SavedStoriesActivity.class).setup().get();
        RecyclerView grid = saved.findViewById(R.id.rvStatusImages);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The first thumbnail opens the saved details screen at position 0, and the whole list
        // travels in the Intent.
        Intent details = StatusScreenTest.openFirst(saved, grid, R.id.imgStatusImageView);
        assertEquals(SavedStoriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(0, details.getIntExtra("position", -1));
        assertEquals(Arrays.asList("b.mp4", "a.jpg"), StatusFiles.names(details, "model_saved"));

        // Deletes in grid order. Once b.mp4 is gone, a.jpg moves up to the first child, so each
        // round works on child 0.
        for (File file : Arrays.asList(second, first)) {
            View item = grid.getChildAt(0);
            View mark = item.findViewById(R.id.imgSelected);
            assertEquals(View.GONE, mark.getVisibility());
            // A long press reveals the delete mark; until then it stays GONE.
            item.findViewById(R.id.imgStatusImageView).performLongClick();
            StatusFiles.idleUntil(() -> grid.getChildAt(0).findViewById(R.id.imgSelected).getVisibility() == View.VISIBLE);
            // In the second round this still holds after the first delete, so one delete with an
            // item left must not show the empty view.
            assertEquals(View.GONE, saved.findViewById(R.id.layoutEmptyView).getVisibility());

            // The child is looked up again after the wait instead of reusing mark, because the
            // first child may have been rebound meanwhile.
            grid.getChildAt(0).findViewById(R.id.imgSelected).performClick();
            StatusFiles.idleUntil(() -> !file.exists() && "Status deleted".equals(ShadowToast.getTextOfLatestToast()));
        }
        StatusFiles.idleUntil(() -> saved.findViewById(R.id.layoutEmptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void whereTheSavedFolderCannotBeMadeTheEmptyViewShows() throws Exception {
        // A zero-byte file named Pictures stands where the folder path must go, so the saved
        // folder cannot be created. The screen must still come up and show its empty view.
        Files.write(new File(Environment.getExternalStorageDirectory(), "Pictures").toPath(), new byte[0]);
        SavedStoriesActivity saved = Robolectric.buildActivity(SavedStoriesActivity.class).setup().get();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.layoutEmptyView).getVisibility());
    }

    @Test
    public void detailsShareDeleteAndKeepTheirPageOnRotation() throws Exception {
        StatusFiles.forgetFileProviderRoots();
        File first = StatusFiles.putSaved("a.jpg", 1000);
        File second = StatusFiles.putSaved("b.jpg", 0);
        SavedStoriesActivity saved = Robolectric.buildActivity(SavedStoriesActivity.class).setup().get();
        Intent intent = StatusScreenTest.openFirst(saved, saved.findViewById(R.id.rvStatusImages),
                R.id.imgStatusImageView);
        ActivityController<SavedStoriesDetailsActivity> controller =
                Robolectric.buildActivity(SavedStoriesDetailsActivity.class, intent).setup();
        ViewPager pager = controller.get().findViewById(R.id.pagerStatus);
        // Moves to page 1, the older a.jpg, before the rotation.
        DetailsTest.tap(pager, R.id.clickRight);

        // recreate destroys and rebuilds the activity as a configuration change does. The new
        // instance must still hold both pages and stay on page 1.
        controller.recreate();
        SavedStoriesDetailsActivity details = controller.get();
        pager = details.findViewById(R.id.pagerStatus);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        details.findViewById(R.id.action_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(details).getNextStartedActivity().getAction());

        // Delete removes the shown file, a.jpg, starts the saved grid and finishes this screen;
        // b.jpg must remain.
        details.findViewById(R.id.action_delete).performClick();
        Intent up = shadowOf(details).getNextStartedActivity();
        assertEquals(SavedStoriesActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(details.isFinishing());
        StatusFiles.idleUntil(() -> !first.exists() && "Status deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(second.exists());
        assertFalse(first.exists());
    }
}
