/*
 * Starts the app's launcher activity under Robolectric with native graphics and reports what
 * appears. The launcher activity is not named in the code. It is found by resolving a
 * MAIN/LAUNCHER Intent limited to the app's package, and then built by class name. The main looper
 * is idled repeatedly so that work posted during start-up reaches the views. The window's visible
 * texts are then printed and the decor view is drawn into a bitmap.
 */
package com.quanevio.statusviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Starts the app as a phone's launcher does: `mvn -q test -Dtest=Launch [-Dstatuses=DIR]`.
 * With -Dstatuses, DIR's files are first put into WhatsApp's status folder, as WhatsApp does.
 * Prints the texts on screen and saves the screen as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A system property; when it is absent, the status folder is left untouched.
        String statuses = System.getProperty("statuses");
        if (statuses != null) {
            File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
            folder.mkdirs();
            // listFiles returns null when the path is not a directory, so the property must name
            // an existing folder. Files.copy throws if a file of the same name is already in the
            // status folder.
            for (File file : new File(statuses).listFiles()) {
                Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
            }
        }

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        // Setting the resolved class on the Intent gives the activity the same component that a
        // launcher would send.
        main.setClassName(context, launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // Twenty rounds of idling with 50 ms sleeps, about one second, let work from other threads
        // post its results before texts and pixels are read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour for the
        // PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the module root, so
        // the file lands in target.
        File png = new File("target", "launch.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // Quality 100 does not matter here, because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE stops the walk there, so neither
     * its own text nor any of its children's texts are printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
