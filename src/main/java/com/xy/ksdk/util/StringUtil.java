package com.xy.ksdk.util;

/**
 * getFname and getFileName behave exactly like the FileUtil methods of the same names.
 */
public class StringUtil {
    /*
    * 去掉路径和后缀名:
    * e.g "/sdcard/bizhi/1740095259.jpg" is input, the output will be "1740095259"
    * */
    public static String getFname(String path) {
        if(path == null) {
            return null;
        }

        int lastDot = path.lastIndexOf('.');
        int lastSep = path.lastIndexOf('/');
        // No '/', no '.', or a dot that appears only in a directory name gives null.
        if(lastDot == -1 || lastSep == -1) {
            return null;
        }
        if(lastSep >= lastDot) {
            return null;
        }
        return path.substring(lastSep+1, lastDot);
    }

    /*
    * 去掉路径,保留文件名:
    * e.g "/sdcard/bizhi/1740095259.jpg" is input, the output will be "1740095259.jpg"
    * */
    public static String getFileName(String path) {
        if(path == null) {
            return null;
        }

        int lastSp = path.lastIndexOf('/');
        if(lastSp == -1) {
            return null;
        }
        return path.substring(lastSp + 1);
    }
}
