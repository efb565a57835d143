package com.norretra.retrofit.utils;

import com.norretra.retrofit.interfaces.Error;
import com.norretra.retrofit.interfaces.Progress;
import com.norretra.retrofit.interfaces.Success;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class WriteFileUtil {

    /**
     * Streams the body into the file at path (parent folders are made), reporting the share
     * written (0 to 1) when the length is known, then success with the path, or error.
     */
    public static void writeFile(ResponseBody body, String path, Progress progress, Success success, Error error) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long written = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (total > 0) {
                    progress.progress(written * 1f / total);
                }
            }
            out.flush();
        } catch (IOException e) {
            error.Error(e);
            return;
        }
        success.Success(path);
    }
}
