/*
 * Holds a user-info reply, with public fields named after the reply's keys so a name-matching JSON
 * mapper can fill them; the getters just return those fields.
 */
package com.peldevo.audio.wxapi;

/**
 * WeChat's OAuth userinfo reply.
 */
public class WeChatInfo {
    public String openid;
    public String nickname;
    public int sex;
    public String headimgurl;
    public String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
