// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-sdk): the result of
// HAEAudioExpansion.extractAudio.
package com.huawei.hms.audioeditor.sdk;

public interface AudioExtractCallBack {
    void onSuccess(String audioPath);

    void onProgress(int progress);

    void onFail(int errCode);

    void onCancel();
}
