/*
 * A Serializable description of one status file: its MediaType, its path and its name. The
 * fragments' directory scans build it from a File's absolute path and name, and
 * StatusDetailsFragment receives it through its arguments Bundle.
 */
package com.quanevio.statusviewer.model;

import java.io.Serializable;

public class Status implements Serializable {

    private boolean selected = false;
    private String filePath, fileName;
    private int index;
    public enum MediaType {
        IMAGES, VIDEOS
    }
    /**
     * Package-private, so classes in the model package can read it directly. Other code uses
     * getFileType.
     */
    MediaType fileType;

    public Status(MediaType fileType, String filePath, String fileName) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public MediaType getFileType() {
        return fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "ModelStatus{" +
                "fileType=" + fileType +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
