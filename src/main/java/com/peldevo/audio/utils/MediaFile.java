/*
 * Classifies a path as audio, video, image or other by its lower-cased extension, checking the
 * audio, video and image lists in that order; the is...FileType helpers then test the returned
 * code.
 */
package com.peldevo.audio.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Media type of a file, decided by the extension of its path.
 */
public class MediaFile {
    public static final int FILE_TYPE_OTHER = 0;
    public static final int FILE_TYPE_AUDIO = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_IMAGE = 3;

    /**
     * No extension appears in two lists, so the check order does not change any result.
     */
    public static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "wav", "aac", "flac", "amr", "ogg", "opus", "wma", "pcm", "alaw", "ape", "ac3", "aiff", "mid");
    public static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv", "webm", "ts", "m4v", "mpg", "mpeg");
    public static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    public static int getFileTypeForMimeType(String path) {
        // With no dot, lastIndexOf gives -1 and the whole lower-cased path is compared, which
        // normally matches no list. Example: "/a/B.MP4" gives "mp4", so FILE_TYPE_VIDEO.
        String ext = path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
        if (AUDIO.contains(ext)) {
            return FILE_TYPE_AUDIO;
        } else if (VIDEO.contains(ext)) {
            return FILE_TYPE_VIDEO;
        } else if (IMAGE.contains(ext)) {
            return FILE_TYPE_IMAGE;
        }
        return FILE_TYPE_OTHER;
    }

    public static boolean isAudioFileType(int fileType) {
        return fileType == FILE_TYPE_AUDIO;
    }

    public static boolean isVideoFileType(int fileType) {
        return fileType == FILE_TYPE_VIDEO;
    }

    public static boolean isImageFileType(int fileType) {
        return fileType == FILE_TYPE_IMAGE;
    }
}
