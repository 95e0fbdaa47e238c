package com.peldevo.audio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Formats date with a SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String getString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
