/*
 * Robolectric tests of FeedbackDialog. The dialog must stay hidden on the first five calls to
 * showFeedbackDialog and show on the sixth. A five-star rating must then close it and open the
 * store. The first test expects the market: Uri to be started. The second enables activity
 * checking and registers only a browser for the http store page. The market: Intent then has no
 * app to open it, and the web page must be opened instead.
 */
package com.quanevio.statusviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import com.delario.statusaver.R;
import com.quanevio.statusviewer.activities.StartActivity;
import com.quanevio.statusviewer.utility.FeedbackDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {
    /**
     * The store's web address; the second test registers a browser for exactly this Uri.
     */
    private static final Uri WEB_PAGE =
            Uri.parse("http://play.google.com/store/apps/details?id=com.delario.statusaver");

    /** Shows the dialog as often as it takes, then gives it the top rating. */
    private static Dialog rateOnTheSixthCall(Activity activity) {
        FeedbackDialog feedback = new FeedbackDialog(activity);
        // On each of the first five calls no dialog may be created at all, so getLatestDialog
        // stays null.
        for (int call = 1; call <= 5; call++) {
            feedback.showFeedbackDialog();
            assertNull(ShadowDialog.getLatestDialog());
        }
        // The sixth call shows the dialog. Setting the rating to 5 afterwards is what the tests
        // expect to close it and start the store.
        feedback.showFeedbackDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(5);
        return dialog;
    }

    @Test
    public void shownOnTheSixthCallAndAHighRatingOpensTheStorePage() {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        Dialog dialog = rateOnTheSixthCall(activity);

        // The high rating must close the dialog as well as start the store activity.
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.delario.statusaver"), store.getData());
    }

    @Test
    public void withoutAStoreAppAHighRatingOpensTheStoreWebPage() {
        // With checkActivities on, Robolectric refuses to start an activity that no app resolves.
        // The market: Intent fails, and only the web page, for which a browser entry is added
        // below, can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, WEB_PAGE), browser);
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        rateOnTheSixthCall(activity);

        assertEquals(WEB_PAGE, shadowOf(activity).getNextStartedActivity().getData());
    }
}
