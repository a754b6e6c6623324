package com.quaritra.allbase.view.activity.tools.FileActivity;

/**
 * One row of a file list: a file or a folder, with its path and its size in bytes as text.
 */
public class FileEntity {
    public enum Type {
        FILE, FLODER
    }

    private String fileName;
    private String filePath;
    private String fileSize;
    private Type fileType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public Type getFileType() {
        return fileType;
    }

    public void setFileType(Type fileType) {
        this.fileType = fileType;
    }
}
