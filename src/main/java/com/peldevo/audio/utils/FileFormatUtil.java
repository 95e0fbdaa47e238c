/*
 * Classifies files in two ways. getFileFormat maps a path's extension to an int code. isMusic,
 * isImage and isVideo ignore the name and check the content of an existing file, using Android's
 * media metadata or a bitmap header decode. Each content check returns false for a missing file,
 * reads a MIME type, and compares it against a fixed set. Any exception, including one from a null
 * MIME type, is caught and yields false.
 */
package com.peldevo.audio.utils;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * 判断文件格式
 */
public class FileFormatUtil {

    /**
     * Format codes for single extensions share one int space with the category codes below and
     * with 0 for unknown, so every value must stay distinct.
     */
    public static final int JPG = 1;
    public static final int PNG = 2;
    public static final int GIF = 3;
    public static final int DOC = 4;
    public static final int PDF = 5;

    public static final int TXT = 6;
    public static final int CSV = 7;
    public static final int XLSX = 8;
    public static final int PPT = 17;
    public static final int RAR = 18;
    public static final int ZIP = 19;

    //文件分类
    public static final int IMAGE = 23;
    /**
     * Category codes: jpg, jpeg, bmp, webp, psd and svg all map to IMAGE, while png and gif keep
     * their own format codes.
     */
    public static final int VIDEO = 22;
    public static final int MUSIC = 21;

    /**
     * 获取文件分类
     *
     * @param fileSource 文件路径
     * @return 文件分类, 未知格式返回0
     */
    public static int getFileFormat(String fileSource) {
        //文件后缀
        String suffix = fileSource.substring(fileSource.lastIndexOf(".") + 1).toLowerCase();
        // The suffix is everything after the last dot, lowercased, so "Song.MP3" gives "mp3" and
        // MUSIC. With no dot, lastIndexOf gives -1 and the whole name is compared, so "README"
        // gives "readme" and 0. A null path throws NullPointerException.
        switch (suffix) {
            //图片
            case "psd":
            case "svg":
            case "jpg":
            case "jpeg":
            case "bmp":
            case "webp":
                return IMAGE;
            case "png":
                return PNG;
            case "gif":
                return GIF;
            case "pdf":
                return PDF;
            case "doc":
            case "docx":
                return DOC;
            case "txt":
                return TXT;
            case "xls":
            case "xlsx":
                return XLSX;
            case "ppt":
            case "pptx":
                return PPT;
            case "rar":
                return RAR;
            case "zip":
                return ZIP;

            //视频
            case "avi":
                return VIDEO;
            case "wmv":
                return VIDEO;
            case "mpg":
                return VIDEO;
            case "mov":
                return VIDEO;
            case "rm":
                return VIDEO;
            case "flv":
                return VIDEO;
            case "mp4":
                return VIDEO;

            //音频
            case "mp3":
                return MUSIC;
            case "aac":
                return MUSIC;
            case "wav":
                return MUSIC;
            case "wma":
                return MUSIC;
            case "flac":
                return MUSIC;
            case "m4a":
                return MUSIC;
            case "mpa":
                return MUSIC;
            case "ac3":
                return MUSIC;

            //其他格式
            default:
                // Any unlisted suffix returns 0, including the empty suffix of a name ending in a
                // dot.
                return 0;
        }
    }

    /**
     * 判断是不是音乐文件
     *
     * @param filePath 文件路径
     * @return 是否为音乐文件
     */
    public static boolean isMusic(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }

            // The type comes from the file's content, so a renamed file is judged by what it
            // holds, not by its extension.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);

            String metaData = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            retriever.release();

            // Only MP3- and MP4-family audio types count. When extractMetadata finds no type it
            // returns null, equals then throws, and the catch gives false.
            return metaData.equals("audio/mp3")
                    || metaData.equals("audio/mpeg")
                    || metaData.equals("audio/x-mpeg")
                    || metaData.equals("audio/mp4")
                    || metaData.equals("audio/x-mp4")
                    || metaData.equals("audio/x-m4a")
                    || metaData.equals("audio/x-m4p");

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是不是图片文件
     *
     * @param filePath 文件路径
     * @return 是否为图片文件
     */
    public static boolean isImage(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }

            // The media retriever reads no still images: the MIME type comes from decoding the
            // image's bounds, and is null when the file is no image.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is parsed, so no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            String metaData = options.outMimeType;

            // A null outMimeType makes equals throw, which the catch turns into false; any
            // decodable format outside these five also gives false.
            return metaData.equals("image/jpeg")
                    || metaData.equals("image/png")
                    || metaData.equals("image/gif")
                    || metaData.equals("image/bmp")
                    || metaData.equals("image/webp");

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是不是视频文件
     *
     * @param filePath 文件路径
     * @return 是否为视频文件
     */
    public static boolean isVideo(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);

            String metaData = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            retriever.release();

            // Accepts MP4, 3GPP, QuickTime, AVI and WMV types; a null type again ends in the catch
            // with false.
            return metaData.equals("video/mp4")
                    || metaData.equals("video/3gpp")
                    || metaData.equals("video/quicktime")
                    || metaData.equals("video/x-msvideo")
                    || metaData.equals("video/x-ms-wmv");

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
