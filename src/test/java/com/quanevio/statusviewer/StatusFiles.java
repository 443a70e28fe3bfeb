package com.quanevio.statusviewer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.quanevio.statusviewer.model.SavedStatus;
import com.quanevio.statusviewer.model.Status;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: puts files into the status folders of the emulated storage, as WhatsApp and its
 * variants do, and waits for work done off the main thread.
 */
final class StatusFiles {
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    static final long HOUR = 3_600_000L;

    private StatusFiles() {
    }

    static File put(String app, String name, long ageMillis) throws IOException {
        // For example, put("WhatsApp", "a.jpg", HOUR) writes WhatsApp/Media/.Statuses/a.jpg under
        // external storage.
        return write(app + "/Media/.Statuses", name, ageMillis);
    }

    /** A status saved to the app's own folder. */
    static File putSaved(String name, long ageMillis) throws IOException {
        return write("Pictures/View Status", name, ageMillis);
    }

    private static File write(String path, String name, long ageMillis) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        // The result is not checked; if the folder is still missing, Files.write below throws.
        folder.mkdirs();
        File file = new File(folder, name);
        // The name doubles as the contents, so no file is empty.
        Files.write(file.toPath(), name.getBytes());
        // A file's age is its modification time; an age of 0 means written just now.
        file.setLastModified(System.currentTimeMillis() - ageMillis);
        return file;
    }

    /**
     * FileProvider keeps the storage root it first finds for the life of the process, while
     * Robolectric gives each test storage of its own: a test that shares forgets it first.
     */
    static void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Idles the main looper until the condition holds, or fails after five seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms make the five seconds; each round runs what was posted to the main
        // looper, then gives background threads time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The loop ends after its last sleep without testing again, so this final check still
        // accepts a condition met in that last round.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    /** The file names of the list a details screen is opened with, in order. */
    static List<String> names(Intent details, String key) {
        List<String> names = new ArrayList<>();
        for (Object status : (List<?>) details.getSerializableExtra(key)) {
            // Each entry is either a Status or a SavedStatus; any other type fails the cast.
            names.add(new File(status instanceof Status ? ((Status) status).getFilePath()
                    : ((SavedStatus) status).getFilePath()).getName());
        }
        return names;
    }
}
