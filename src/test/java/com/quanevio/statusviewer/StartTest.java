/*
 * Robolectric tests of the start screen: the View Status button with storage permission granted
 * and refused, and the strip of recent statuses with pull-to-refresh. The granted case must start
 * StatusActivity, and the test then builds it to check its two tabs. The refused case answers the
 * permission request with a denial by hand, then expects a toast and no further start. The strip
 * test expects only statuses younger than a day. A status added after the first load must appear
 * only after a pull. Clicking a strip item must send its position and the day's list to the
 * details screen.
 */
package com.quanevio.statusviewer;

import static com.quanevio.statusviewer.StatusFiles.HOUR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.delario.statusaver.R;
import com.quanevio.statusviewer.activities.StartActivity;
import com.quanevio.statusviewer.activities.StatusActivity;
import com.quanevio.statusviewer.activities.StatusDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void viewStatusWithPermissionOpensStatusScreenWithTabs() {
        // Granting the permission in advance lets the click open StatusActivity directly instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        start.findViewById(R.id.btnViewStatus).performClick();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), next.getComponent().getClassName());
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, next).setup().get();
        TabLayout tabs = status.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
    }

    @Test
    public void refusedPermissionSaysAppCannotRunAndOpensNothing() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        start.findViewById(R.id.btnViewStatus).performClick();
        // The recorded request carries code 88, and the same code is passed back in the denial
        // below.
        assertEquals(88, shadowOf(start).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity. Taking it off the
        // queue leaves the final assertNull to see only what the denial starts.
        shadowOf(start).getNextStartedActivity(); // the system's permission dialog
        start.onRequestPermissionsResult(88,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});

        assertEquals("Permission for Writing Storage not granted. App can't run.",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void stripShowsTheLastDaysStatusesRefreshesOnPullAndOpensDetails() throws Exception {
        // 25 hours is past a day, so only a.jpg is expected in the first load.
        StatusFiles.put("WhatsApp", "a.jpg", HOUR);
        StatusFiles.put("WhatsApp", "old.jpg", 25 * HOUR);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView strip = start.findViewById(R.id.recyclerViewStatus);
        assertEquals(1, strip.getAdapter().getItemCount());

        // Added after the first load, so it can only show up through the refresh.
        StatusFiles.put("WhatsApp", "b.mp4", 0);
        pull(start.findViewById(R.id.swipeToRefresh));
        // Waits until the strip has laid out a second item.
        StatusFiles.idleUntil(() -> strip.findViewHolderForAdapterPosition(1) != null);

        strip.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.imgCircularStatusMain).performClick();
        Intent details = shadowOf(start).getNextStartedActivity();
        assertEquals(StatusDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The Intent carries the clicked position and the list b.mp4, a.jpg, newest first and
        // without old.jpg.
        assertEquals(1, details.getIntExtra("position", -1));
        assertEquals(Arrays.asList("b.mp4", "a.jpg"), StatusFiles.names(details, "model_status"));
    }

    /**
     * The end of a pull: the spinner's animation, which Robolectric never runs to its end, tells
     * the strip's refresh listener.
     */
    private static void pull(SwipeRefreshLayout layout) {
        // Reads the listener from the private field mListener, so this helper depends on that
        // field name in the support library.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        listener.onRefresh();
    }
}
