package com.peldevo.audio.bean;

/**
 * One command of the audio/video command lists.
 */
public class CommandBean {
    public String text;

    public CommandBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
