/*
 * Plain holder for one picked audio file, Serializable so a whole instance, Date included, can go
 * through Java serialization. Fields are public and can be read or written directly. The second*
 * fields have setters but no getters, so readers use the fields themselves.
 */
package com.peldevo.audio.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * A local audio (duration in milliseconds, size in bytes). The second path/name/duration carry
 * the other pick of a two-audio mix.
 */
public class AudioBean implements Serializable {
    public String path;

    public String name;

    public long duration;

    public long size;

    public Date date;

    /**
     * Whether this item is currently playing; false until set, as a boolean field defaults.
     */
    public boolean play;

    public String secondPath;

    public String secondName;

    /**
     * Stays 0, and the two second* strings stay null, until their setters are called.
     */
    public long secondDuration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public void setSecondPath(String secondPath) {
        this.secondPath = secondPath;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public void setSecondDuration(long secondDuration) {
        this.secondDuration = secondDuration;
    }
}
