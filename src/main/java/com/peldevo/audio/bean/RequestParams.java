/*
 * Plain holder for a request's time, dId, version, channel and packages values, filled through the
 * five-argument constructor or the setters. It is a different type from the xutils RequestParams
 * that PayHelper imports by name, which takes precedence there over this same-package class.
 */
package com.peldevo.audio.bean;

public  class RequestParams {
    /**
     * Stays 0 when the no-argument constructor is used and setTime is never called.
     */
    public long time;
    public String dId;
    public String version;
    public String channel;
    public String packages;

    public RequestParams() {}

    public String getChannel() {
        return channel;
    }

    public String getPackages() {
        return packages;
    }

    public long getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }

    public String getdId() {
        return dId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public RequestParams(long time, String dId, String version, String channel, String packages) {
        this.time = time;
        this.dId = dId;
        this.version = version;
        this.channel = channel;
        this.packages = packages;
    }
}
