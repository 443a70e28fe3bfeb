package com.quanevio.statusviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host part that Robolectric leaves out: Activity.startActivityIfNeeded goes straight to the
 * system's task manager, which Robolectric answers without starting anything. As on a phone, it
 * starts the activity unless the caller itself is the one asked for.
 */
@Implements(Activity.class)
public class StartIfNeededShadow extends ShadowActivity {

    @Implementation
    protected boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        if (realActivity.getComponentName().equals(intent.getComponent())) {
            return false;
        }
        realActivity.startActivityForResult(intent, requestCode, options);
        return true;
    }
}
