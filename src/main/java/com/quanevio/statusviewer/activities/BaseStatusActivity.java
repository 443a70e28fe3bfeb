package com.quanevio.statusviewer.activities;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Base of the details screens; shows short messages to the user.
 */
public class BaseStatusActivity extends AppCompatActivity {

    /**
     * Shows the text as a short toast over this activity.
     */
    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
