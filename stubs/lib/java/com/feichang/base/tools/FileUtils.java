// A small working replacement of the base library's FileUtils, written for this project.
package com.feichang.base.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /** Longest side the decoded picture is reduced to before it is written. */
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the picture at srcPath (scaled down by a power of two to about MAX_SIDE), writes it
     * as a JPEG of the given quality (0-100) to destPath, creating its folders, and returns
     * destPath. If the picture cannot be decoded or written, srcPath is returned unchanged.
     */
    public static String compressImage(String srcPath, String destPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            bitmap.recycle();
        }
        return destPath;
    }
}
