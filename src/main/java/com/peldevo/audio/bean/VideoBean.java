/*
 * Holds one local video's details. Unlike AudioBean it is not Serializable, and it has only
 * getters, so the public fields are assigned directly.
 */
package com.peldevo.audio.bean;

import java.util.Date;

/**
 * A local video (duration in milliseconds, size in bytes).
 */
public class VideoBean {
    public String path;

    public String name;

    public long duration;

    public long size;

    public Date date;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public Date getDate() {
        return date;
    }
}
