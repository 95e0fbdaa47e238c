// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-sdk): the result of a
// file effect such as HAENoiseReductionFile.applyAudioFile.
package com.huawei.hms.audioeditor.sdk;

public interface ChangeSoundCallback {
    void onSuccess(String outAudioPath);

    void onProgress(int progress);

    void onFail(int errCode);

    void onCancel();
}
