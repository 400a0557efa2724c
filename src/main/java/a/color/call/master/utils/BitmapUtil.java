/*
 * Decodes an image file into a Bitmap, returning null instead of failing when the path is empty,
 * names no regular file, or memory runs out.
 */
package a.color.call.master.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Bitmap helpers for the call screens.
 */
public class BitmapUtil {
    /** Decodes the image file at path; null for an empty path, a missing file or an undecodable one. */
    public static Bitmap loadFromFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            // decodeFile itself returns null for data it can't decode, so that case needs no
            // catch.
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            LogUtils.e("BitmapUtil", "loadFromFile: " + e);
            return null;
        }
    }
}
