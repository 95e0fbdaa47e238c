// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-ui): the editor's export result.
package com.huawei.hms.audioeditor.ui.api;

public interface AudioExportCallBack {
    void onAudioExportSuccess(AudioInfo audioInfo);

    void onAudioExportFailed(int errorCode);
}
