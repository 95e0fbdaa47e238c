/*
 * Shared helpers: login and device values read from SPUtils, paths under the app's external files
 * folder, name, time and size formatting, MediaStore queries that turn audio and video rows into
 * beans, uri-to-path lookup, and recording produced files as MusicBean rows followed by a
 * "reload_work" event. Path helpers go through getDir, which creates each folder before returning
 * it, so callers can write straight away. getDevice_id keeps state across calls by persisting the
 * id it generates.
 */
package com.peldevo.audio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.peldevo.audio.bean.AudioBean;
import com.peldevo.audio.bean.CommandBean;
import com.peldevo.audio.bean.FormatBean;
import com.peldevo.audio.bean.MessageEvent;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.bean.VideoBean;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CommonUtils {
    /**
     * The formats the audio converter offers (FFmpegUtil.audioFormat).
     */
    public static final String[] AUDIO_FORMATS = {"mp3", "m4a", "wav", "flac", "aac", "pcm", "alaw"};

    /**
     * The logged-in user's id, 0 when logged out.
     */
    public static int getUserId() {
        return SPUtils.getInstance().getInt("user_id", 0);
    }

    /**
     * The stored user JSON: non-empty while logged in.
     */
    public static String getToken() {
        return SPUtils.getInstance().getString("isLogin", "");
    }

    /**
     * A random id made on first use and kept in SP.
     */
    public static String getDevice_id() {
        String id = SPUtils.getInstance().getString("device_id", "");
        // Once stored, later calls return the same id, so it stays stable until the app's data is
        // cleared.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SPUtils.getInstance().put("device_id", id);
        }
        return id;
    }

    public static String getChannel() {
        return "official";
    }

    /**
     * The folder name under the app's external files directory, created when missing.
     */
    private static String getDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        // Falls back to internal files storage when getExternalFilesDir returns null.
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        // Creates parent folders too, e.g. image/<millis> for getNewImagePath; it returns false
        // when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getDownPath(Context context) {
        return getDir(context, "download");
    }

    public static String getNewFilePath(Context context, String name) {
        // Only the output folder is created; the file itself is not.
        return getDir(context, "output") + "/" + name;
    }

    public static String getAudioNewFilePath(Context context) {
        // The second-resolution timestamp gives each merge a distinct name unless two start within
        // the same second.
        return getNewFilePath(context, "音频合并" + DateUtil.getString(new Date(), "yyyy_MM_dd_HH_mm_ss") + ".mp3");
    }

    public static String getBackupPath(Context context, String name) {
        return getDir(context, "backup") + "/" + name;
    }

    /**
     * A new, empty folder for images.
     */
    public static String getNewImagePath(Context context) {
        // A fresh millisecond timestamp gives a new folder for each call made at a different
        // millisecond.
        return getDir(context, "image/" + System.currentTimeMillis());
    }

    public static String getImageNameByPath(String path) {
        // With no '/' lastIndexOf gives -1, so the whole path is returned.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * The extension without the dot, "" when there is none.
     */
    public static String getFileFormat(String name) {
        int dot = name.lastIndexOf(".");
        // Example: "a.b.mp3" gives "mp3"; a name with no dot gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The file name of a cloudconvert download link: the filename of its content-disposition
     * parameter, else the last path segment.
     */
    public static String getNameToUrl(String url) {
        try {
            // Decoding first turns escaped characters such as %3D and %22 back into = and quotes,
            // so the filename= search below can find them; on failure the raw url is used.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        int index = url.indexOf("filename=");
        if (index >= 0) {
            // Skips the 9 characters of "filename=", cuts at the next & or ; and drops quotes.
            // Example: "attachment; filename="song.mp3"&x=1" gives song.mp3.
            return url.substring(index + 9).split("[&;]")[0].replace("\"", "");
        }
        // Query and fragment are dropped before taking the last segment, e.g. "/files/a.wav?sig=1"
        // gives "a.wav".
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * The file name of an alltoall download link, read the same way.
     */
    public static String getNameToAll(String url) {
        return getNameToUrl(url);
    }

    public static String getPercent(long current, long total) {
        // Integer percent rounded down; a non-positive total gives 0 instead of dividing by zero.
        // Example: 250 of 1000 gives "25".
        return String.valueOf(total <= 0 ? 0 : current * 100 / total);
    }

    /**
     * Seconds as "mm:ss".
     */
    public static String convertLongTime(long seconds) {
        // Minutes are not capped at 59, so 3725 seconds gives "62:05".
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String calculateTime(int seconds) {
        return convertLongTime(seconds);
    }

    /**
     * Bytes as "512 B", "1.5 KB", "2.3 MB" or "1.1 GB".
     */
    public static String convertFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Divides by 1024 while the value is at least 1024 and a larger unit exists. Example:
        // 1572864 bytes is 1536.0 KB, then 1.5 MB.
        double value = size / 1024.0;
        int unit = 0;
        // Stops at GB, so 2 TB shows as "2048.0 GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.ROOT keeps a dot as the decimal separator in every device locale.
        return String.format(Locale.ROOT, "%.1f %s", value, units[unit]);
    }

    public static String convertBytesToCapacity(long size) {
        return convertFileSize(size);
    }

    /**
     * The formats audio of the given type can be converted to.
     */
    public static List<FormatBean> getFormatData(String type) {
        List<FormatBean> list = new ArrayList<>();
        for (String format : AUDIO_FORMATS) {
            // Case-insensitive, so type "MP3" drops mp3; a type not in the list, e.g. "ogg", keeps
            // all seven formats.
            if (!format.equalsIgnoreCase(type)) {
                list.add(new FormatBean(format));
            }
        }
        return list;
    }

    public static List<CommandBean> getCommandData(String[] commands) {
        List<CommandBean> list = new ArrayList<>();
        for (String command : commands) {
            list.add(new CommandBean(command));
        }
        return list;
    }

    /**
     * The device's audio files from MediaStore.
     */
    public static List<AudioBean> getLocalAudioInfo(Context context) {
        List<AudioBean> list = new ArrayList<>();
        // Rows come newest first by DATE_ADDED, and columns are read by position in this
        // projection's order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED},
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AudioBean bean = new AudioBean();
                bean.setPath(cursor.getString(0));
                bean.setName(cursor.getString(1));
                bean.setDuration(cursor.getLong(2));
                bean.setSize(cursor.getLong(3));
                // DATE_ADDED is in seconds, while Date takes milliseconds.
                bean.setDate(new Date(cursor.getLong(4) * 1000));
                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * The device's video files from MediaStore.
     */
    public static List<VideoBean> getVideos(Context context) {
        List<VideoBean> list = new ArrayList<>();
        // Same projection, order and conversions as getLocalAudioInfo, but it fills VideoBean
        // fields directly.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoBean bean = new VideoBean();
                bean.path = cursor.getString(0);
                bean.name = cursor.getString(1);
                bean.duration = cursor.getLong(2);
                bean.size = cursor.getLong(3);
                bean.date = new Date(cursor.getLong(4) * 1000);
                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * The file path of a file or content uri (media documents included), null when unknown.
     */
    public static String getPath(Context context, Uri uri) {
        // file uris carry the path themselves, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Media document ids look like "video:42": the part before the colon picks the
            // collection and the number becomes the _id selection. Any type other than image or
            // video is looked up as audio.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            uri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            selection = "_id=?";
            args = new String[]{split[1]};
        }
        // Other content uris are queried directly with no selection; try-with-resources closes the
        // cursor, and any exception ends in null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMimeTypeFromFile(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileFormat(file.getName()).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }

    /**
     * Lists a produced file under 作品 → 已转化.
     */
    public static void saveDbMusic(String path) {
        // filetype 0 marks an ordinary file.
        saveCommandFile(path, 0);
    }

    /**
     * Lists a produced file (filetype 1: an image folder) under 作品 → 已转化, and has the lists
     * reload.
     */
    public static void saveCommandFile(String path, int filetype) {
        File file = new File(path);
        MusicBean bean = new MusicBean();
        bean.setTitle(file.getName());
        bean.setPath(path);
        bean.setSize(file.length());
        bean.setTime(System.currentTimeMillis());
        bean.setPtype(2);
        bean.setFiletype(filetype);
        // Folders, such as image output, skip the duration read and keep the bean's default
        // duration.
        if (file.isFile()) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                // extractMetadata returns null for files without a duration; Long.parseLong then
                // throws, and the catch skips only the duration.
                bean.setDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The row is saved before the event, so listeners that reload can see it.
        bean.save();
        EventBus.getDefault().post(new MessageEvent("reload_work"));
    }

    /**
     * The audio editor's main menu: add audio, record, effects, export.
     */
    public static List<Integer> getMenuList() {
        // A new mutable list on each call, so callers may change it.
        return new ArrayList<>(Arrays.asList(1, 2, 3, 4));
    }

    /**
     * The audio editor's second menu: split, delete, copy, volume, speed.
     */
    public static List<Integer> getSecondMenu() {
        return new ArrayList<>(Arrays.asList(101, 102, 103, 104, 105));
    }

    /**
     * Shows the image at position in a full-screen viewer; a tap closes it.
     */
    public static void lookImageView(Activity activity, List<String> paths, RecyclerView recyclerView, int position) {
        ImageView imageView = new ImageView(activity);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(imageView);
        imageView.setOnClickListener(v -> dialog.dismiss());
        // Glide loads asynchronously, so the dialog can appear before the image does.
        Glide.with(activity).load(paths.get(position)).into(imageView);
        dialog.show();
    }

    /**
     * Clears what the pages stored: cache, form data, history, cookies and web storage.
     */
    public static void removeWebViewData(WebView webView, Activity activity) {
        // true also deletes disk cache files, not only the memory cache.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        // Cookies and web storage are cleared for every page, not just the ones this view loaded.
        CookieManager.getInstance().removeAllCookie();
        WebStorage.getInstance().deleteAllData();
    }

    public static void removeWebViewMusic(WebView webView, Activity activity) {
        removeWebViewData(webView, activity);
    }
}
