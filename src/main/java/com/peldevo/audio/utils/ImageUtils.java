/*
 * Saves a file into a public Pictures subfolder and makes it visible to the gallery, with a
 * stream-based copy helper alongside it.
 */
package com.peldevo.audio.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    /**
     * Built once when the class loads; every saved file lands directly in this folder under its
     * original name.
     */
    public static final String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "appname";

    public static void copyFile(File source, File target) {
        // Opening the output truncates it, so copying a file onto itself would empty it; this path
        // check prevents that.
        if (source.getAbsolutePath().equals(target.getAbsolutePath())) {
            return;
        }
        try (InputStream fosfrom = new FileInputStream(source);
             FileOutputStream fosto = new FileOutputStream(target)) {
            byte bt[] = new byte[1024];
            int c;
            // read returns -1 only at end of stream, so the loop copies every chunk. An
            // IOException is printed, not thrown, so callers cannot tell a partial copy from a
            // full one.
            while ((c = fosfrom.read(bt)) >= 0) {
                fosto.write(bt, 0, c);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void createDirIfNotExist() {
        File path = new File(rootPath);
        if (!path.exists()) {
            try {
                path.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveFileToAlbum(Context mContext, String path) {
        if (TextUtils.isEmpty(path)) return;
        File src = new File(path);
        if (!src.exists()) return;

        createDirIfNotExist();

        File target = new File(rootPath + "/" + src.getName());
        FileUtils.copy(src, target);
        // From KitKat on, the media scanner indexes the copy and detects its type. Older versions
        // get a MediaStore row that labels the file image/png whatever it holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(mContext, new String[]{target.getPath()}, null, null);
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, target.getPath());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }


}
