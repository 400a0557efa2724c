/*
 * Copies files and resolves app-named storage directories. It prefers the app's external files
 * area when external storage is mounted and falls back to internal storage otherwise; createFile
 * builds on getPath.
 */
package a.color.call.master.utils;

import androidx.core.os.EnvironmentCompat;

import a.color.call.master.R;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
  public static void copy(File fromFile, File toFile) throws IOException {
    try (
            FileInputStream ins = new FileInputStream(fromFile);
            FileOutputStream out = new FileOutputStream(toFile)
    ) {
      byte[] b = new byte[1024];
      int n=0;
      // Copies in 1 KB chunks until read reports end of stream, and the try-with-resources closes
      // both streams even if a read or write throws. An existing target file is overwritten.
      while((n=ins.read(b))>0){
        out.write(b,0,n);
      }
    }
  }

  public static File createFile(Context context, String dirPath, String fileName) {
    File dir = getPath(context, dirPath);
    if (!dir.exists()) {
      dir.mkdir();
    }
    File videoFile = new File(dir, fileName);
    // Returns null when the target's storage is not mounted, so callers must check the result.
    if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(videoFile))){
      return null;
    }
    return videoFile;
  }

  public static File getPath(Context context, String path) {
    String std;
    String state = Environment.getExternalStorageState();
    if (state.equals(Environment.MEDIA_MOUNTED)) {
      // When mounted, the result is the external files dir for the app name, then path; otherwise
      // it is the internal files dir, then app name, then path. Missing directories are created
      // below.
      std = context.getExternalFilesDir(context.getString(R.string.app_name)) + File.separator + path;
    } else {
      std = context.getFilesDir().getPath() + File.separator + context.getString(R.string.app_name)+File.separator + path;
    }
    File file = new File(std);
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }
}
