/*
 * Start screen: its button checks the external-storage write permission and opens StatusActivity
 * once that permission is granted. When the permission is missing on API 23 or later, it is
 * requested with code 88. onRequestPermissionsResult then resumes the launch on a grant or shows a
 * long toast on denial. An interstitial is created and loaded when the screen opens.
 */
package com.quanevio.statusviewer.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.delario.statusaver.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.h;

public class StartActivity extends AppCompatActivity {
    private Intent launchIntent;
    private h interstitialAd;

    private boolean permissionGranted = true;
    String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * Does its own permission check; the local variable shadows the field of the same name. Below
     * API 23 nothing is requested when the check fails, so the tap does nothing.
     */
    private void startIfPermitted() {

        boolean permissionGranted = android.support.v4.app.ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
        if(!permissionGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 88);
        }
        else {
            startActivityIfNeeded(launchIntent, 0);
            onPermissionsReady();
        }
    }

    private void onPermissionsReady()
    {}

    /**
     * Shows a short toast for each listed permission not yet granted and returns true on every
     * path, null input included. onStartClick therefore moves on to startIfPermitted, which
     * performs the actual check.
     */
    public boolean checkPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context,"No",Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    private void onStartClick(View view) {
        permissionGranted = checkPermissions(this, permissions);
        if(permissionGranted)
            startIfPermitted();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_start);
        Button viewStatusButton = (Button) findViewById(R.id.btnViewStatus);
        // Built once here and reused by both launch paths: the direct one and the one after the
        // permission grant.
        launchIntent = new Intent(this, StatusActivity.class);

        interstitialAd = new h(this);
        interstitialAd.a(getString(R.string.label_admob_interstitial_ad_unit));
        interstitialAd.a(new AdRequest.a().a());

        viewStatusButton.setOnClickListener(view -> onStartClick(view));

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // 88 must match the code passed in startIfPermitted; grantResults[0] is the single
        // permission that request asks for.
        switch (requestCode) {
            case 88: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted. Continue the action.
                    startActivityIfNeeded(launchIntent, 0);
                    onPermissionsReady();
                } else {
                    // Tell the user app can't run.
                    Toast.makeText(this,"Permission for Writing Storage not granted." +
                            " App can't run.",Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
