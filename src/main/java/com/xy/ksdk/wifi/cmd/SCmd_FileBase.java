/*
 * Holds the file path, type code and text fields that SCmd_File copies into every pack it sends;
 * subclasses read them directly.
 */
package com.xy.ksdk.wifi.cmd;

abstract public class SCmd_FileBase {
    protected String mFilePath = "";
    protected int mFileType;
    protected String mTag = "";
    protected String mDetail = "";
    protected String mHashcode = "";
    protected String mEncrypt = "";

    /**
     * Maps type codes 48, 49 and 50 to .jpg, .mp4 and .mp3; any other code gives an empty string.
     */
    public static String getFilePostfix(int ft) {
        String s = "";
        if (ft == 48) {
            s = ".jpg";
        } else if (ft == 49) {
            s = ".mp4";
        } else if (ft == 50) {
            s = ".mp3";
        }
        return s;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setFileType(int type) {
        mFileType = type;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setDetail(String detail) {
        mDetail = detail;
    }

    public void setHashcode(String code) {
        mHashcode = code;
    }

    public void setEncrypt(String encrypt) {
        mEncrypt = encrypt;
    }
}
