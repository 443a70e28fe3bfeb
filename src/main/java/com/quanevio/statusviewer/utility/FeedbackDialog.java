/*
 * Builds and shows a rating dialog from the RatingDialog library with fixed texts and colors,
 * using the Context given at construction. A rating that clears the library's threshold dismisses
 * the dialog and opens the app's store listing, while one that fails only dismisses it. Rating
 * changes and submitted feedback forms are accepted but ignored.
 */
package com.quanevio.statusviewer.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.delario.statusaver.R;

public class FeedbackDialog {

    /**
     * Used both to build the dialog and, later inside the listener, to read the package name and
     * start the store activity.
     */
    private Context context;

    public FeedbackDialog(Context context) {
        this.context = context;
    }

    public void showFeedbackDialog() {
        // Each call builds a new dialog and shows it at once; the color arguments are resource
        // ids, not color values.
        new com.codemybrainsout.ratingdialog.RatingDialog.Builder(context)
                .session(6)
                .title("How is your experience with us?")
                .titleTextColor(R.color.black)
                .positiveButtonText("Not Now")
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.gws_color_material_green_500)
                .negativeButtonTextColor(R.color.gws_color_material_green_450)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.gws_color_material_green_500)
                .onThresholdCleared(new com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingThresholdClearedListener() {
                    @Override
                    public void onThresholdCleared(com.codemybrainsout.ratingdialog.RatingDialog baseDialog, float rating, boolean thanksDialog) {
                        baseDialog.dismiss();
                        // The market: URI opens the listing in a store app; if no activity handles
                        // it, the ActivityNotFoundException sends the web URL below instead.
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store screen out of the back stack, and
                        // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task.
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            context.startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                    }
                }).onThresholdFailed(new com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingThresholdFailedListener() {
            @Override
            public void onThresholdFailed(com.codemybrainsout.ratingdialog.RatingDialog baseDialog, float rating, boolean thanksDialog) {
                baseDialog.dismiss();
            }
        })
                .onRatingChanged(new com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean thanksDialog) {
                    }
                })
                .onRatingBarFormSumbit(new com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String message) {
                    }
                })
                .build()
                .show();
    }
}
