/*
 * Extends LitePalSupport so instances can be saved and queried as table rows, with LitePal
 * assigning id. id and type have a getter but no setter, and ptype has a setter but no getter, so
 * those are reached through the public fields.
 */
package com.peldevo.audio.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A produced (ptype 2, 作品 → 已转化) or downloaded (ptype 1, 已下载) file. filetype 1 marks an
 * image directory; time is epoch milliseconds, size bytes and duration milliseconds.
 */
public class MusicBean extends LitePalSupport implements Serializable {
    /**
     * Row id assigned by LitePal. It has no setter and stays 0 on an instance that has never been
     * saved or loaded.
     */
    public long id;

    public String title;

    public String downloadlink;

    public String path;

    public long size;

    public long duration;

    public long time;

    public int ptype;

    public int filetype;

    /**
     * Has a getter but no setter; like every numeric field here it defaults to 0.
     */
    public int type;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownloadlink() {
        return downloadlink;
    }

    public void setDownloadlink(String downloadlink) {
        this.downloadlink = downloadlink;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public int getType() {
        return type;
    }
}
