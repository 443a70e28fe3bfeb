package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads banner view. No ad is ever loaded, so its listener is never
 * told and the banner stays as the layout left it.
 */
public final class AdView extends FrameLayout {

   public AdView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   // Asks for a banner; none ever arrives.
   public void a(AdRequest request) {
   }

   public void setAdListener(AdListener listener) {
   }
}
