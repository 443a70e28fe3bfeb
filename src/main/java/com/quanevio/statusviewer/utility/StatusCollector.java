/*
 * Fills the caller's list with Status entries for every image and video found in three status
 * folders under external storage, newest first. A folder is read only if it exists as a directory,
 * and an unreadable one contributes nothing through StatusHelper.listFiles. The list is cleared
 * first, and the same instance is returned.
 */
package com.quanevio.statusviewer.utility;

import com.quanevio.statusviewer.model.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class StatusCollector {

    public static ArrayList<Object> collectStatuses(ArrayList<Object> list) {
        list.clear();
        File waStatusDir = StatusHelper.getWhatsAppStatusDir();
        File gbStatusDir = StatusHelper.getGbWhatsAppStatusDir();
        File waBusinessStatusDir = StatusHelper.getWhatsAppBusinessStatusDir();
        ArrayList<File> files = new ArrayList<>();
        if (waStatusDir.exists() && waStatusDir.isDirectory()) {
            files.addAll(StatusHelper.listFiles(waStatusDir, null));
        }
        if (gbStatusDir.exists() && gbStatusDir.isDirectory()) {
            files.addAll(StatusHelper.listFiles(gbStatusDir, null));
        }
        if (waBusinessStatusDir.exists() && waBusinessStatusDir.isDirectory()) {
            files.addAll(StatusHelper.listFiles(waBusinessStatusDir, null));
        }
        // Sorting by last-modified time, descending, merges the three folders into one
        // newest-first order; for example, a file modified at 10:00 comes before one modified at
        // 09:00, whichever folder each came from.
        Collections.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        // Files are sorted and each image or video, by name, is added as a Status of its type.
        for (File file : files) {
            if (StatusHelper.isImage(file.getAbsolutePath())) {
                list.add(new Status(Status.MediaType.IMAGES, file.getAbsolutePath(), file.getName()));
            } else if (StatusHelper.isVideo(file.getAbsolutePath())) {
                list.add(new Status(Status.MediaType.VIDEOS, file.getAbsolutePath(), file.getName()));
            }
        }
        return list;
    }
}
