// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-sdk): what a failed draft
// operation reports to its DraftCallback.
package com.huawei.hms.audioeditor.sdk;

import java.util.ArrayList;
import java.util.List;

public class FailContent {
    public List<ErrInfo> errList = new ArrayList<>();

    public FailContent(String errMsg) {
        errList.add(new ErrInfo(errMsg));
    }

    public static class ErrInfo {
        private final String errMsg;

        public ErrInfo(String errMsg) {
            this.errMsg = errMsg;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
