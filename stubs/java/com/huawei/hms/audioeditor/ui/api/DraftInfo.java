// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-ui): a saved editor draft.
package com.huawei.hms.audioeditor.ui.api;

public class DraftInfo {
    private final String draftId;
    private final String draftName;
    private final long draftSize;
    private final long draftUpdateTime;

    DraftInfo(String draftId, String draftName, long draftSize, long draftUpdateTime) {
        this.draftId = draftId;
        this.draftName = draftName;
        this.draftSize = draftSize;
        this.draftUpdateTime = draftUpdateTime;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getDraftName() {
        return draftName;
    }

    /** Bytes of the draft's files. */
    public long getDraftSize() {
        return draftSize;
    }

    /** Milliseconds since the epoch. */
    public long getDraftUpdateTime() {
        return draftUpdateTime;
    }
}
