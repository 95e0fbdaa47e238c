// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-ui): an audio file handed to
// or exported by the editor.
package com.huawei.hms.audioeditor.ui.api;

public class AudioInfo {
    private final String audioPath;
    private String audioName;

    public AudioInfo(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }
}
