/*
 * Robolectric test of the four image-status screens. Four files are laid down across three app
 * folders: three images and one video. Every screen's grid must hold three items, so the video is
 * never counted. Clicking Up must finish each screen.
 */
package com.quanevio.statusviewer;

import static com.quanevio.statusviewer.StatusFiles.HOUR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.delario.statusaver.R;
import com.quanevio.statusviewer.activities.AllUpdatesActivity;
import com.quanevio.statusviewer.activities.GBWhatsAppActivity;
import com.quanevio.statusviewer.activities.WhatsAppActivity;
import com.quanevio.statusviewer.activities.WhatsAppBusinessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    @Test
    public void eachScreenListsTheImagesAndUpClosesIt() throws Exception {
        StatusFiles.put("WhatsApp", "wa.jpg", HOUR);
        StatusFiles.put("GBWhatsApp", "gb.jpg", 2 * HOUR);
        StatusFiles.put("WhatsApp Business", "biz.jpg", 3 * HOUR);
        // The only video; no screen's count may include it.
        StatusFiles.put("WhatsApp Business", "biz.mp4", HOUR);

        for (Class<? extends Activity> screen : Arrays.asList(AllUpdatesActivity.class,
                WhatsAppActivity.class, GBWhatsAppActivity.class, WhatsAppBusinessActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            RecyclerView grid = activity.findViewById(R.id.rvStatusImages);
            // The screen's simple name is the assertion message, so a failure says which screen
            // broke.
            assertEquals(screen.getSimpleName(), 3, grid.getAdapter().getItemCount());

            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
