/*
 * A Serializable record for a saved status file: an int file type, a path and a name, plus viewed
 * and flagged flags that can be changed. SavedStatusFragment treats a fileType of 1 as an image
 * and any other value as a video.
 */
package com.quanevio.statusviewer.model;

import java.io.Serializable;

public class SavedStatus implements Serializable {

    /**
     * Both flags start false and change only through their setters.
     */
    private boolean viewed = false, flagged = false;
    private int fileType;
    private String filePath, fileName;

    public SavedStatus(int fileType, String filePath, String fileName) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isViewed() {
        return viewed;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public int getFileType() {
        return fileType;
    }

    @Override
    public String toString() {
        // The output shows the type, path and name, but leaves out the viewed and flagged flags.
        return "ModelSaved{" +
                "fileType=" + fileType +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
