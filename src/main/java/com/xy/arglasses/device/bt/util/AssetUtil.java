/*
 * Copies one asset to a file path, replacing any existing file. Any exception is only printed, so
 * the caller cannot tell whether the copy succeeded.
 */
package com.xy.arglasses.device.bt.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetUtil {

	public static void copyFilesFromAssets(Context context, String oldPath, String newPath) {

		try {
            File tofile = new File(newPath);
            if (tofile.exists()) {
                tofile.delete();
            }
			// try-with-resources closes both streams even when a read or write throws.
			try (InputStream is =context.getAssets().open(oldPath);
				 FileOutputStream fos = new FileOutputStream(new File(newPath))) {
				byte[] buffer = new byte[1024];
				int byteCount = 0;
				while ((byteCount = is.read(buffer)) != -1) {
					fos.write(buffer, 0, byteCount);
				}
				fos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();    
 
		}

	}
}
