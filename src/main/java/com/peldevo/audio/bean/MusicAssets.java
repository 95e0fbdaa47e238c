/*
 * One library entry with getters but no setters, so values arrive only through the public fields;
 * downnum is 0 when never assigned.
 */
package com.peldevo.audio.bean;

/**
 * One entry of the online music library (server assets/query).
 */
public class MusicAssets {
    public String title;

    public String artist;

    public String pic;

    public String downloadlink;

    public String remark;

    public int downnum;

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getPic() {
        return pic;
    }

    public String getDownloadlink() {
        return downloadlink;
    }

    public String getRemark() {
        return remark;
    }

    public int getDownnum() {
        return downnum;
    }
}
