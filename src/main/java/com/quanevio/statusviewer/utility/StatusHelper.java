/*
 * Static helpers that locate status folders under external storage and a saved-copies folder under
 * Pictures, tell images from videos by file name, and share, copy, delete and list those files.
 * loadStatuses is the main reader: it records the folder it read in currentDir and fills a
 * SavedStatus list, newest first. existsInViewStatusDir and copyToViewStatusDir match files by
 * name. A single static Toast is reused, so each new message replaces the last.
 */
package com.quanevio.statusviewer.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.quanevio.statusviewer.model.SavedStatus;
import com.delario.statusaver.R;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class StatusHelper {

    private static Toast toast;
    private static boolean initialized;
    static File currentDir;

    private static File getWhatsAppStatusDirLegacy() {
        return new File(Environment.getExternalStorageDirectory() + File.separator +
                "WhatsApp" + File.separator + "Media" +
                File.separator + ".Statuses");
    }

    public static File getWhatsAppStatusDir() {
        return new File(Environment.getExternalStorageDirectory() + File.separator +
                "WhatsApp" + File.separator + "Media" +
                File.separator + ".Statuses");
    }

    public static File getWhatsAppBusinessStatusDir() {
        return new File(Environment.getExternalStorageDirectory() + File.separator +
                "WhatsApp Business" + File.separator + "Media" +
                File.separator + ".Statuses");
    }

    public static File getGbWhatsAppStatusDir() {
        return new File(Environment.getExternalStorageDirectory() + File.separator +
                "GBWhatsApp" + File.separator + "Media" +
                File.separator + ".Statuses");
    }

    /**
     * Resolves the theme's selectableItemBackground attribute to a drawable resource id, or 0 if
     * the theme does not set it; the TypedArray must be recycled after reading.
     */
    public static int getSelectableItemBackground(Context act) {
        int[] attrs = new int[]{R.attr.selectableItemBackground};
        TypedArray ta = act.obtainStyledAttributes(attrs);
        int bg = ta.getResourceId(0, 0);
        ta.recycle();

        return bg;
    }

    /**
     * Returns true when the file is gone afterwards, either because it never existed or because
     * delete succeeded; returns false if deletion fails or anything throws, including on a null
     * path.
     */
    public static boolean deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return file.delete();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isImage(String path) {
        // The MIME type is guessed from the name's extension alone, so "a.jpg" gives "image/jpeg";
        // an unknown extension gives null and counts as neither image nor video.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    public static void shareFile(Context context, String fileName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(isVideo(fileName) ? "video/*" : "image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "WhatsApp Status Viewer");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_TITLE, "Status Viewer");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.quanevio.statusviewer.fileProvider",
                    new File(fileName));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(Intent.createChooser(shareIntent, "Choose App..."));
            } catch (Exception e) {
                showToast(context, "Not any app to handle this action");
            }
        } else {
            uri = Uri.fromFile(new File(fileName));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(Intent.createChooser(shareIntent, "Choose App..."));
            } catch (Exception e) {
                showToast(context, "Not any app to handle this action");
            }
        }
    }

    private static File getViewStatusDir() {
        File viewStatusDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_PICTURES + File.separator + "View Status" + File.separator);
        // Returns the folder if it already exists or can be created, otherwise null.
        return viewStatusDir.exists() || viewStatusDir.isDirectory() || viewStatusDir.mkdirs() ?
                viewStatusDir : null;
    }

    /**
     * The files in dir that filter accepts, or all of them when filter is null. Empty when dir is
     * null or cannot be listed, e.g. without the storage permission.
     */
    public static List<File> listFiles(File dir, FileFilter filter) {
        File[] files = dir == null ? null : dir.listFiles(filter);
        // Arrays.asList returns a fixed-size list, so callers copy it into an ArrayList before
        // removing items, as loadStatuses does.
        return files == null ? Collections.<File>emptyList() : Arrays.asList(files);
    }

    /**
     * True only if a file with exactly this name is already in the saved folder; any exception
     * gives false.
     */
    public static boolean existsInViewStatusDir(String fileName) {
        try {
            File refFile = new File(getViewStatusDir() + File.separator + fileName);
            Log.d("myFile", refFile.getAbsolutePath());
            return refFile.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean copyToViewStatusDir(String filePath) {
        try {
            // The copy keeps the source file's name, which is what existsInViewStatusDir and
            // loadStatuses compare against; a null folder or a failed copy makes this return
            // false.
            FileUtils.copyFileToDirectory(new File(filePath), getViewStatusDir());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A statusType of 5 reads the status folder for files from the last day, dropping any whose
     * name is already saved; any other value lists the whole saved folder. Images become
     * SavedStatus type 1 and videos type 2, other files are skipped, and the list stays empty if
     * the folder is missing.
     */
    public static void loadStatuses(int statusType, ArrayList<SavedStatus> list) {
        list.clear();
        if (statusType == 5) {
            try {
                currentDir = getWhatsAppStatusDirLegacy();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            currentDir = getViewStatusDir();
        }
        if (currentDir != null && currentDir.exists() && currentDir.isDirectory()) {
            ArrayList<File> files = new ArrayList<>();
            if (statusType == 5) {
                // recent statuses that are not saved yet
                files = new ArrayList<>(listFiles(currentDir,
                        new RecentFileFilter(System.currentTimeMillis())));
                // For example, if a.jpg and c.jpg pass the 24-hour filter and c.jpg is already
                // saved, only a.jpg remains.
                List<File> viewStatusFiles = listFiles(getViewStatusDir(), null);
                ArrayList<File> removalList = new ArrayList<>();
                for (File file : files) {
                    for (File statusFile : viewStatusFiles) {
                        if (file.getName().equals(statusFile.getName())) {
                            removalList.add(file);
                        }
                    }
                }
                // Removal happens after both loops, because removing from files while iterating
                // over it would throw ConcurrentModificationException.
                files.removeAll(removalList);
            } else {
                files = new ArrayList<>(listFiles(currentDir, null));
            }
            Collections.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                if (isImage(file.getAbsolutePath())) {
                    list.add(new SavedStatus(1, file.getAbsolutePath(), file.getName()));
                } else if (isVideo(file.getAbsolutePath())) {
                    list.add(new SavedStatus(2, file.getAbsolutePath(), file.getName()));
                }
            }
        }
    }

    public static void showToast(Context context, String str) {
        // Cancelling the previous toast makes a new message replace it at once instead of queueing
        // behind it.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    // accepts files modified within the last 24 hours
    static class RecentFileFilter implements FileFilter {
        private final long timestamp;

        RecentFileFilter(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public boolean accept(File file) {
            // A file exactly one day old is still accepted. A missing file's lastModified of 0
            // gives a huge difference and is rejected, while a future timestamp gives a negative
            // difference and is accepted.
            return (timestamp - file.lastModified()) <= DateUtils.DAY_IN_MILLIS;
        }
    }

    /**
     * Opens the app's store listing through a market: URI and falls back to the web URL when no
     * activity handles it; as an instance method, it needs a StatusHelper object.
     */
    public void rateApp(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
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
}
