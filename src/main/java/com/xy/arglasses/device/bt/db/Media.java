package com.xy.arglasses.device.bt.db;

import android.content.Context;

import com.xy.arglasses.device.bt.util.FilePath;

import java.io.Serializable;

/**
 * Serializable record for one stored media file, held in public fields that also have getters and
 * setters. Two static lookups work from an integer type code: getFolder picks a storage directory
 * through FilePath, and getFilePostfix picks a file extension.
 */
public class Media implements Serializable {

    public static final String FILE_POSTFIX_JPG = ".jpg";
    public static final String FILE_POSTFIX_MP4 = ".mp4";
    public static final String FILE_POSTFIX_MP3 = ".mp3";
    /**
     * Fixed at 1, so serialized objects stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * An Integer rather than an int, so it stays null until set; copy takes it only when it is
     * non-null.
     */
    private Integer id;
    public int fileType;
    public int fileSize;
    public String fname;
    public long fileTime;
    public String filePath;
    public boolean bLock;
    public boolean bSelect;
    public boolean bEnable;
    public String videoCover;
    /**保存音频时长**/
    public String audioTime;

    /**
     * 根据类型获取文件对应的存储目录路径
     * @param context 上下文
     * @param fileType 文件类型
     * @return 存储目录路径
     */
    public static String getFolder(Context context, int fileType) {
        // 图片保存目录
        if (fileType == 48) {
            // Codes 48, 52 and 53 each have their own folder but share the .jpg postfix in
            // getFilePostfix.
            return FilePath.getPhotoPath(context);
        } else if (fileType == 52) {
            return FilePath.getPhotoBlePath(context);
        } else if (fileType == 53) {
            return FilePath.getPhotoBTPath(context);
        } else if (fileType == 49) {
            return FilePath.getVideoPath(context);
        } else if (fileType == 50) {
            return FilePath.getAudioPath(context);
        } else if (fileType == 66) {
            return FilePath.getLogPath(context);
        }  else if (fileType == 67
                || fileType == 68
                || fileType == 69
                || fileType == 70
                || fileType == 71) { // 升级文件存储路径
            // Five codes, 67 through 71, share this one folder.
            return FilePath.getUpdatePath(context);
        } else {
            // Any other code, including those that getFilePostfix does not know, falls back to the
            // same folder as 66.
            return FilePath.getLogPath(context);
        }
    }

    /**
     * 根据类型获取文件对应扩展名
     * @param fileType 文件类型
     * @return 扩展名，未知类型返回空字符串
     */
    public static String getFilePostfix(int fileType) {
        // Codes 66 and 67 through 71 have folders in getFolder but no case here, so they also get
        // "". For example, getFilePostfix(49) returns ".mp4".
        switch (fileType) {
            case 48:
            case 52:
            case 53:{
                return FILE_POSTFIX_JPG;
            }
            case 49: {
                return FILE_POSTFIX_MP4;
            }
            case 50: {
                return FILE_POSTFIX_MP3;
            }
        }
        return "";
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileTime() {
        return fileTime;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public boolean isbLock() {
        return bLock;
    }

    public void setbLock(boolean bLock) {
        this.bLock = bLock;
    }

    public boolean isbSelect() {
        return bSelect;
    }

    public void setbSelect(boolean bSelect) {
        this.bSelect = bSelect;
    }

    public boolean isbEnable() {
        return bEnable;
    }

    public void setbEnable(boolean bEnable) {
        this.bEnable = bEnable;
    }

    /**
     * Only id is taken from item, and only when it is non-null; every other field of this object
     * stays as it was, and a null item changes nothing.
     */
    public void copy(Media item) {
        if (item != null) {
            if (item.getId() != null) {
                setId(item.getId());
            }
        }
    }
}
