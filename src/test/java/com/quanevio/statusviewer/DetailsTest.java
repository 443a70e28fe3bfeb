/*
 * Robolectric tests of the two details screens opened from status grids: download, share, edge-tap
 * paging with video playback, the out-of-range position guard and Up. Each test first lays files
 * down with StatusFiles.put or putSaved and builds a grid screen. It then takes the Intent that
 * StatusScreenTest.openFirst returns for a thumbnail and builds the details activity from it, so
 * that screen gets the extras a tap would send. The last argument to put acts as the file's age,
 * since lists come out newest first. The page, tap and videoOf helpers reach into the ViewPager's
 * fragments to click edge areas and read video state.
 */
package com.quanevio.statusviewer;

import static com.quanevio.statusviewer.StatusFiles.HOUR;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.VideoView;

import com.delario.statusaver.R;
import com.quanevio.statusviewer.activities.SavedStoriesActivity;
import com.quanevio.statusviewer.activities.SavedStoriesDetailsActivity;
import com.quanevio.statusviewer.activities.StatusActivity;
import com.quanevio.statusviewer.activities.StatusDetailsActivity;
import com.quanevio.statusviewer.fragment.ImagesFragment;
import com.quanevio.statusviewer.fragment.VideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /** The details screen the first thumbnail of a tab opens. */
    private static StatusDetailsActivity open(Class<? extends Fragment> tab, int thumbnail) {
        // setup drives the activity through create, start, resume and visible, so its grid is laid
        // out before openFirst reads it.
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        Intent details = StatusScreenTest.openFirst(status, StatusScreenTest.grid(status, tab), thumbnail);
        return Robolectric.buildActivity(StatusDetailsActivity.class, details).setup().get();
    }

    @Test
    public void downloadSavesTheShownStatusOnce() throws Exception {
        File shown = StatusFiles.put("WhatsApp", "a.jpg", HOUR);
        StatusDetailsActivity details = open(ImagesFragment.class, R.id.imgStatusImageView);

        details.findViewById(R.id.fab_action_download).performClick();
        // The test waits for the confirmation toast before comparing files. The copy under
        // Pictures/View Status must match the shown status byte for byte.
        StatusFiles.idleUntil(() -> "Status saved".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/View Status/a.jpg");
        assertArrayEquals(Files.readAllBytes(shown.toPath()), Files.readAllBytes(saved.toPath()));

        // A second click on the same status must not save again; the screen answers with a
        // different toast.
        details.findViewById(R.id.fab_action_download).performClick();
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheStatusThroughTheFileProvider() throws Exception {
        StatusFiles.forgetFileProviderRoots();
        StatusFiles.put("WhatsApp", "a.mp4", HOUR);
        StatusDetailsActivity details = open(VideosFragment.class, R.id.imgVideoView);

        details.findViewById(R.id.fab_action_share).performClick();

        // Share goes through a chooser, so the actual share Intent is found inside EXTRA_INTENT.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri under the app's FileProvider authority rather than a file
        // path. Its path still ends with the status folder and file name.
        assertEquals("content", stream.getScheme());
        assertEquals("com.quanevio.statusviewer.fileProvider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/WhatsApp/Media/.Statuses/a.mp4"));
    }

    @Test
    public void edgeTapsPageWithinTheListAndTheVideoInViewPlays() throws Exception {
        // new.mp4 is one hour old and old.mp4 two, so new.mp4 is page 0 and old.mp4 is page 1.
        StatusFiles.put("WhatsApp", "new.mp4", HOUR);
        StatusFiles.put("WhatsApp", "old.mp4", 2 * HOUR);
        StatusDetailsActivity details = open(VideosFragment.class, R.id.imgVideoView);
        ViewPager pager = details.findViewById(R.id.pagerStatus);
        // Waits until page 0's VideoView has been given a URI before checking playback.
        StatusFiles.idleUntil(() -> videoOf(pager, 0).getVideoURIString() != null);
        ShadowVideoView first = videoOf(pager, 0);
        // The shadow never prepares a video by itself, so the test fires the prepared listener by
        // hand. The screen must start playback from it.
        first.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, first.getCurrentVideoState());

        // A left tap on page 0 stays on 0. A right tap moves to 1, loads old.mp4 and pauses the
        // first video. Another right tap on the last page stays on 1, so the pager never wraps.
        tap(pager, R.id.clickLeft);
        assertEquals(0, pager.getCurrentItem());
        tap(pager, R.id.clickRight);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(videoOf(pager, 1).getVideoURIString().endsWith("old.mp4"));
        assertEquals(ShadowVideoView.PAUSE, first.getCurrentVideoState());
        tap(pager, R.id.clickRight);
        assertEquals(1, pager.getCurrentItem());
        tap(pager, R.id.clickLeft);
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Each list holds one status, so position 1 is past its end. Both details screens must then
     * show the error toast and finish.
     */
    @Test
    public void aPositionPastTheListSaysSomethingWentWrongAndCloses() throws Exception {
        StatusFiles.put("WhatsApp", "a.jpg", HOUR);
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        Intent details = StatusScreenTest.openFirst(status,
                StatusScreenTest.grid(status, ImagesFragment.class), R.id.imgStatusImageView);

        StatusFiles.putSaved("b.jpg", HOUR);
        SavedStoriesActivity saved = Robolectric.buildActivity(SavedStoriesActivity.class).setup().get();
        Intent savedDetails = StatusScreenTest.openFirst(saved, saved.findViewById(R.id.rvStatusImages),
                R.id.imgStatusImageView);

        for (Intent intent : new Intent[] {details, savedDetails}) {
            // Reset so that the toast read below belongs to this round's activity.
            ShadowToast.reset();
            // The class comes from the Intent's component, so each Intent builds the screen it was
            // made for, with position overwritten to 1.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent.putExtra("position", 1)).setup().get();
            assertEquals("Something went wrong try again", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void upOnEachDetailsScreenOpensItsParentAndClosesIt() throws Exception {
        StatusFiles.put("WhatsApp", "a.jpg", HOUR);
        StatusFiles.putSaved("b.jpg", HOUR);
        SavedStoriesActivity saved = Robolectric.buildActivity(SavedStoriesActivity.class).setup().get();
        Intent savedDetails = StatusScreenTest.openFirst(saved, saved.findViewById(R.id.rvStatusImages),
                R.id.imgStatusImageView);
        Activity[] screens = {open(ImagesFragment.class, R.id.imgStatusImageView),
                Robolectric.buildActivity(SavedStoriesDetailsActivity.class, savedDetails).setup().get()};
        Class<?>[] parents = {StatusActivity.class, SavedStoriesActivity.class};

        for (int i = 0; i < screens.length; i++) {
            // Up must start the right parent and finish the details screen. The recorded started
            // Intent shows which parent was chosen.
            shadowOf(screens[i]).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(screens[i]).getNextStartedActivity();
            assertEquals(parents[i].getName(), up.getComponent().getClassName());
            assertTrue(screens[i].isFinishing());
        }
    }

    /**
     * The cast assumes a fragment-backed pager adapter. The helpers below reach a page's views
     * through the returned fragment.
     */
    static Fragment page(ViewPager pager, int position) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static void tap(ViewPager pager, int area) {
        // Clicks the given edge area on the page currently shown.
        page(pager, pager.getCurrentItem()).getView().findViewById(area).performClick();
    }

    /**
     * Returns the shadow so tests can read the URI, the playback state and the prepared listener
     * of the page's VideoView.
     */
    private static ShadowVideoView videoOf(ViewPager pager, int position) {
        VideoView video = page(pager, position).getView().findViewById(R.id.video_view);
        return shadowOf(video);
    }
}
