package com.peldevo.audio.bean;

/**
 * The server's reply: a code (200 = success), the data as a JSON string and a message.
 */
public class Result<T> {
    public int code;

    public String data;

    public String msg;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
