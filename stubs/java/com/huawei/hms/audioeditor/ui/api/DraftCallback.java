// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-ui): a draft operation that
// failed; the object is a com.huawei.hms.audioeditor.sdk.FailContent.
package com.huawei.hms.audioeditor.ui.api;

public interface DraftCallback {
    void onFailed(Object failContent);
}
