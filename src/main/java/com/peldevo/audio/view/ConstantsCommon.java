/*
 * A fixed lookup table from file name endings to MIME types, with one {suffix, type} pair per row.
 */
package com.peldevo.audio.view;

/**
 * Every suffix is lower case and keeps its dot; .jpeg and .jpg share image/jpeg, .pcm and .yuv map
 * only to wildcard types, and final fixes the array reference but not the contents of its rows.
 */
public class ConstantsCommon {
    /**
     * {suffix, MIME type} rows, matched by ShareUtils in this order.
     */
    public static final String[][] MATCH_ARRAY = {
            {".3gp", "video/3gpp"},
            {".aac", "audio/aac"},
            {".amr", "audio/amr"},
            {".avi", "video/x-msvideo"},
            {".bmp", "image/bmp"},
            {".flac", "audio/flac"},
            {".gif", "image/gif"},
            {".jpeg", "image/jpeg"},
            {".jpg", "image/jpeg"},
            {".m4a", "audio/mp4"},
            {".mkv", "video/x-matroska"},
            {".mov", "video/quicktime"},
            {".mp3", "audio/mpeg"},
            {".mp4", "video/mp4"},
            {".ogg", "audio/ogg"},
            {".pcm", "audio/*"},
            {".pdf", "application/pdf"},
            {".png", "image/png"},
            {".txt", "text/plain"},
            {".wav", "audio/x-wav"},
            {".webp", "image/webp"},
            {".wma", "audio/x-ms-wma"},
            {".yuv", "video/*"},
            {".zip", "application/zip"}
    };
}
