/*
 * Holds the errCode, authorization code and state that WXEntryActivity sends as the object of the
 * "wxentry" MessageEvent, with plain getters and setters.
 */
package com.peldevo.audio.wxapi;

public class WeiXin {

    public int errCode;
    public String code;
    public String state;

    public WeiXin(){

    }

    public WeiXin(int errCode, String code, String state) {
        this.errCode = errCode;
        this.code = code;
        this.state = state;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
