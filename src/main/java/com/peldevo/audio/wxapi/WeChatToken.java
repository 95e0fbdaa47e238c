/*
 * Holds a token-exchange reply under the reply's own key names, access_token included; the getters
 * only return the fields.
 */
package com.peldevo.audio.wxapi;

/**
 * WeChat's OAuth access_token reply (errcode/errmsg set on failure).
 */
public class WeChatToken {
    public String access_token;
    public String openid;
    public int errcode;
    public String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
