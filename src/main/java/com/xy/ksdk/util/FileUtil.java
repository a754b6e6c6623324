/*
 * Static helpers for files on external storage: timestamp file names, moving, renaming, copying
 * and reading files, deleting by suffix or whole directory trees, recursive size sums, splitting
 * paths at the last '/', and space queries through StatFs. The methods share no mutable state. The
 * only stored value is the storage root, read once when the class loads and used by getRoot and
 * the two space queries. Most methods report failure by returning false, null, 0 or an empty
 * string instead of throwing; copyFile and readFile let IOException reach the caller.
 */
package com.xy.ksdk.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;

public class FileUtil {
    /**
     * Resolved once at class load, so a later change of the storage path is not seen; EXTERNAL_DIR
     * holds this same value.
     */
    private static final String INTERNAL_DIR = Environment.getExternalStorageDirectory().getPath();
    private static final String EXTERNAL_DIR = FileUtil.INTERNAL_DIR;

    /**
     * @return root
     */
    public static String getRoot() {
        return EXTERNAL_DIR;
    }

    /**
     * @return filename
     */
    public static String generateFilename() {
        // Builds a 14-digit local-time stamp, with the year padded to four digits and each other
        // field to two, so the names sort in time order as plain strings; two calls within the
        // same second return the same name.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1 and is formatted as "01".
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        // HOUR_OF_DAY gives 0 to 23, so afternoon hours are not mistaken for morning ones.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return String.format("%04d%02d%02d%02d%02d%02d", year, month, date, hour, minute, second);
    }

    /**
     * Joins dstFilePath and the source's own name with '/', so moving "/a/b.txt" to "/c" targets
     * "/c/b.txt". The result is that of File.renameTo, which copies no data and can fail when
     * source and target lie on different file systems.
     */
    public static boolean moveFile(String srcFullFilename, String dstFilePath) {
        File file = new File(srcFullFilename);

        if(file.exists() == true) {
            String filename = file.getName();
            return file.renameTo(new File(dstFilePath + "/" + filename));
        }

        return false;
    }

    /**
     * Returns false without trying when the original is missing; otherwise renameTo's own result
     * is returned, so any failure shows only as false with no reason.
     */
    public static boolean renameFile(String origFullFilename, String newFullFilename) {
        File origFile = new File(origFullFilename);

        if(origFile.exists() == true) {
            return origFile.renameTo(new File(newFullFilename));
        }

        return false;
    }

    /**
     * Creates every missing parent as well; the result of mkdirs is dropped, so callers cannot
     * tell whether creation failed.
     */
    public static void mkdirs(String directory) {
        File file = new File(directory);
        if(!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Deletes only direct children whose absolute path ends with suffix: ".tmp" removes "/d/a.tmp"
     * but not "/d/sub/b.tmp". A matching subdirectory goes only when it is empty, since
     * File.delete does not remove non-empty directories.
     */
    public static void deleteFiles(String fullPath, String suffix) {
        if(fullPath == null)
            return;

        if(suffix == null)
            return;

        File f = new File(fullPath);
        if(!f.isDirectory()) {
            return;
        }

        // listFiles returns null when the directory cannot be read, and that case ends the call.
        File[] flist = f.listFiles();
        if(flist == null) {
            return;
        }

        if(suffix == null) {
            for (int j = 0; j < flist.length; j++) {
                flist[j].delete();
            }
        } else {
            for (int j = 0; j < flist.length; j++) {
                if(flist[j].getAbsolutePath().endsWith(suffix)) {
                    flist[j].delete();
                }
            }
        }
    }

    /**
     * Deletes the direct children of fullPath but keeps fullPath itself; non-empty subdirectories
     * remain because File.delete removes only empty ones, unlike deleteFolder(File), which removes
     * a whole tree.
     */
    public static void deleteFolder(String fullPath) {
        if(fullPath == null)
            return;

        File f = new File(fullPath);
        if(!f.isDirectory()) {
            return;
        }

        File[] flist = f.listFiles();
        if(flist == null) {
            return;
        }

        for (int j = 0; j < flist.length; j++) {
                flist[j].delete();
        }
    }

    public static void deleteFile(String fullPath) {
        if(fullPath == null)
            return;

        File f = new File(fullPath);
        if(f.exists())
            f.delete();
    }

    public static void deleteFile(File f) {
        if(f != null) {
            if(f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Depth-first removal: every child is deleted before its parent, because a directory can be
     * deleted only once it is empty. file must not be null. A directory that cannot be listed
     * (null) is treated like an empty one, so only its own delete is tried.
     */
    public static void deleteFolder(File file){
        if (file.exists()){
            if(file.isFile()){
                file.delete();
            }else if(file.isDirectory()){
                File files[] = file.listFiles();
                if(files == null || files.length == 0) {
                    file.delete();
                    return;
                }

                for(File f : files){
                    deleteFolder(f);
                }
                file.delete();
            }
        }
    }

    /**
     * Empties a directory tree but keeps the top directory; given a plain file, it deletes that
     * file.
     */
    public static void deleteFolderFiles(File file){
        if (file.exists()){
            if(file.isFile()){
                file.delete();
            }else if(file.isDirectory()){
                File files[] = file.listFiles();
                if(files == null || files.length == 0)
                    return;
                for(File f : files){
                    deleteFolder(f);
                }
            }
        }
    }

    /**
     * Sums the given entries, recursing into directories through getFolderSize. Any exception
     * stops the loop and returns the total so far, so a null array gives 0 and a null element ends
     * the sum at that point.
     */
    public static long getFileSize(File[] files){
        long size =0;
        try {
            for(int i = 0;i<files.length;i++){
                if(files[i].isDirectory())
                    size = size + getFolderSize(files[i]);
                else
                    size = size + files[i].length();
            }
        } catch (Exception e) {
            return size;
        }
        return size;
    }

    /**
     * Recursive total of the plain file lengths beneath file. For a plain file or an unreadable
     * directory, listFiles yields null, the loop throws and the catch returns 0 for that level.
     * Each level catches on its own, so a failure deep in the tree drops only that subtree's size.
     */
    public static long getFolderSize(File file){
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            return size;
        }
        return size;
    }

    /**
     * A missing path gives 0 instead of reaching the recursive walk.
     */
    public static long getFolderSize(String fullPath) {
        File dir = new File(fullPath);
        if(dir.exists() == true) {
            return getFolderSize(dir);
        } else {
            return 0;
        }
    }

    /**
     * Matches suffix against the entry's name, where deleteFiles matches the full absolute path;
     * only direct children are checked.
     */
    public static void deleteSpecialFile(String directory, String suffix) {
        if(directory == null)
            return;

        if(suffix == null)
            return;

        File f = new File(directory);
        if(!f.isDirectory()) {
            return;
        }
        File flist[] = f.listFiles();
        if(flist == null) {
            return;
        }
        for (int j = 0; j < flist.length; j++) {
            File ff = flist[j];
            if (ff != null && ff.getName().endsWith(suffix) ) {
                flist[j].delete();
            }
        }
    }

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

    /*
    * 获取父目录
    * e.g "/sdcard/bizhi/img/1740095259.jpg" is input, the output will be "/sdcard/bizhi/img"
    * */
    public static String getParentPath(String path) {
        if(path == null) {
            return null;
        }

        int lastSep = path.lastIndexOf('/');
        if(lastSep == -1) {
            return path;
        }

        return path.substring(0, lastSep);
    }

    /**
     * 获得内存卡的总大小
     * @return 获得内存卡的总大小
     */
    public static long getMediaTotalSize() {
        File dir = new File(getRoot());
        if(dir.exists() == true) {
            StatFs sf = new StatFs(dir.getPath());
            long blockSize = sf.getBlockSize();
            return blockSize * sf.getBlockCount();
        }

        return 0;
    }

    /**
     * 检查内存卡上的可用空间
     * @return 内存卡上的可用空间
     */
    public static long getMediaAvaibleSize() {
        File dir = new File(getRoot());
        if(dir.exists() == true) {
            StatFs sf = new StatFs(dir.getPath());
            long blockSize = sf.getBlockSize();
            return blockSize * sf.getAvailableBlocks();
        }

        return 0;
    }


    /**
     * 文件拷贝
     * @param  srcFile
     * @param  destFile
     * @return boolean
     */
    public static boolean copyFile(String srcFile, String destFile) throws IOException {
        // Returns false only when the source is missing. Otherwise it streams 8 KB at a time,
        // creating or overwriting destFile, and an IOException from open, read or write goes to
        // the caller.
        if(!new File(srcFile).exists()){
            return false;
        }
        FileInputStream f = new FileInputStream(new File(srcFile));
        byte[] buffer = new byte[1024*8];
        FileOutputStream fs = new FileOutputStream(new File(destFile));
        while (true) {
            int n = f.read(buffer);
            if (n == -1) {
                break;
            }
            fs.write(buffer, 0, n);
        }
        f.close();
        fs.close();
        return true;
    }

    /**
     * 读取文件信息
     * @param  srcFile
     * @return byte[]
     */
    public static byte[] readFile(String srcFile) throws IOException {
        File file = new File(srcFile);

        if(!file.exists()){
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        FileInputStream f = new FileInputStream(new File(srcFile));
        byte[] buffer = new byte[1024];

        int dataOffset = 0;
        while (true) {
            int n = f.read(buffer);
            if (n == -1) {
                break;
            }
            System.arraycopy(buffer, 0, data, dataOffset, n);
            dataOffset += n;
        }
        f.close();
        return data;
    }

    /**
     * Joins lines with no separators, so "a\nb" reads as "ab". A directory gives "". Any
     * IOException, including a missing file, returns the text gathered so far. Bytes are decoded
     * with the platform default charset.
     */
    public static String readStringFile(String filePathAndName) {
        String        fileContent = "";
        StringBuffer  sb          = new StringBuffer("");
        File          f           = new File(filePathAndName);
        if (f.isDirectory())
            return fileContent;
        try {
            FileInputStream   fis  = new FileInputStream(f);
            BufferedReader    br   = new BufferedReader(new InputStreamReader(fis));
            String            line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            fis.close();
        } catch (IOException e) {
        }
        return sb.toString();
    }
}
