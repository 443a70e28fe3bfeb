package com.quanevio.statusviewer.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.delario.statusaver.R;

public class FeedbackDialog {

    private Context context;

    public FeedbackDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds and shows the rating dialog with its prompt, button labels and colours; the builder's
     * meaning for the value 6 is not shown here.
     */
    public void showFeedbackDialog() {
        new com.b.a.b.a(context)
                .a(6)
                .a("How is your experience with us?")
                .b(R.color.black)
                .b("Not Now")
                .c("Never")
                .c(R.color.gws_color_material_green_500)
                .d(R.color.gws_color_material_green_450)
                .d("Submit Feedback")
                .e("Tell us where we can improve")
                .f("Submit")
                .g("Cancel")
                .e(R.color.gws_color_material_green_500)
                .a(new com.b.a.b.a.c() {
                    @Override
                    public void a(com.b.a.b baseDialog, float rating, boolean thanksDialog) {
                        baseDialog.dismiss();
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // These flags open the store in its own document task and keep it out of
                        // this app's back stack.
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            context.startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            // With no store app installed, falls back to the store web page; if no
                            // browser exists either, this call throws.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                    }
                }).a(new com.b.a.b.a.d() {
            @Override
            public void a(com.b.a.b baseDialog, float rating, boolean thanksDialog) {
                baseDialog.dismiss();
            }
        })
                .a(new com.b.a.b.a.b_2() {
                    @Override
                    public void a(float rating, boolean thanksDialog) {
                    }
                })
                .a(new com.b.a.b.a.a_2() {
                    @Override
                    public void a(String message) {
                    }
                })
                .a()
                .show();
    }
}
