package com.dralerix.diguo.template;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers for saving images to the album.
 */
public class SHUtil {
    public static final String ALBUM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/";

    public static String getCurrentTimeStamp() {
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * Copies the bytes of from to to, making to's folder first. A failure is only logged.
     */
    public static void copyFile(String from, String to) {
        File dest = new File(to);
        dest.getParentFile().mkdirs();
        try {
            Files.copy(new File(from).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.e("SHUtil", "copy failed: " + from, e);
        }
    }
}
