/*
 * Keeps the app's log directory from growing without bound by deleting the oldest files by
 * modification time. checkLog runs checkInternalLog once for the "xy_" prefix and once for the
 * "Crash" prefix, with a limit of 10 for each. checkInternalLog lists the matching files, sorts
 * them with FileComparator2 and deletes only the surplus.
 */
package com.xy.arglasses.device.bt.log;

import android.content.Context;

import com.xy.ksdk.util.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogManager {
    public static void checkLog(Context context) {
      
        checkInternalLog(context, "xy_", 10); 
        checkInternalLog(context,"Crash",10); 
    }
    private static void checkInternalLog(final Context context,final String prefix,final int max) {  
        String logDir = FileLog.getAppLogDirectory(context).getAbsolutePath();
        
        File file = new File(logDir);
         
        // Matching is only on the name prefix, so a subdirectory with the prefix is counted too.
        File[] arr = file.listFiles(new FileFilter() {  
            
            @Override  
            public boolean accept(File arg0) { 
                if (arg0.getName().startsWith(prefix)) {
                    return true;
                }
                return false;
            }  
        });
        // listFiles returns null when the directory is missing or cannot be read, and then nothing
        // is deleted.
        if (arr != null && arr.length >max) { 
            List<File> tem = new ArrayList<File>();
            for (int i = 0; i < arr.length; i++) {
                tem.add(arr[i]);
            }

            // oldest first, so the oldest files are deleted
            Collections.sort(tem, new FileComparator2());
            // With 13 matching files and max 10, this gives 3, so the entries at indices 0 to 2
            // (the three oldest) are deleted.
            int leng = arr.length-max; 
            for (int i = 0; i < leng; i++) {
                LLog.v("delete inn log file="+tem.get(i).getAbsolutePath());
                FileUtil.deleteFile(tem.get(i));
            } 
        }
    }
 
    /**
     * Sorts in ascending lastModified order, so the oldest files come first. Files with equal
     * timestamps compare as 0.
     */
    private static class FileComparator2 implements Comparator<File> {
        @Override
        public int compare(File leftFile, File rightFile) {
            if (leftFile.lastModified() < rightFile.lastModified()) {
                return -1;
            } else if (leftFile.lastModified() == rightFile.lastModified()) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
