// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-ui): an editor launch that failed.
package com.huawei.hms.audioeditor.ui.api;

public interface LaunchCallback {
    void onFailed(int errCode, String errMsg);
}
