package com.quanevio.statusviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host parts that Robolectric leaves out: Activity.startActivityIfNeeded and navigateUpTo go
 * straight to the system's task manager, which Robolectric answers without doing anything. They
 * behave here as on a phone.
 */
@Implements(Activity.class)
public class HostActivityShadow extends ShadowActivity {

    /** Starts the activity unless the caller itself is the one asked for. */
    @Implementation
    protected boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        // The caller is already the target, so no start is needed and false is returned.
        if (realActivity.getComponentName().equals(intent.getComponent())) {
            return false;
        }
        realActivity.startActivityForResult(intent, requestCode, options);
        return true;
    }

    /** Closes this activity and brings the parent up afresh, as for a parent in the task. */
    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        // CLEAR_TOP acts as for a parent already in the task. The copy leaves the caller's intent
        // unchanged.
        realActivity.startActivity(new Intent(upIntent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishes after starting, so tests see both the started parent and isFinishing.
        realActivity.finish();
        return true;
    }
}
