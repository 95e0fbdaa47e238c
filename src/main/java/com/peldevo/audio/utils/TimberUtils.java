package com.peldevo.audio.utils;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class TimberUtils {
    /**
     * Black for a light colour, white for a dark one: the colour that stays readable on it.
     */
    public static int getBlackWhiteColor(int color) {
        return ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
