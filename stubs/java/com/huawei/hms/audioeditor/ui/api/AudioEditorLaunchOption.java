// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-ui): what the editor is
// opened with.
package com.huawei.hms.audioeditor.ui.api;

import java.util.List;

public class AudioEditorLaunchOption {
    List<AudioInfo> filePaths;
    String exportPath;
    String draftId;
    DraftMode draftMode;

    public enum DraftMode {
        SAVE_DRAFT
    }

    public static class Builder {
        private final AudioEditorLaunchOption option = new AudioEditorLaunchOption();

        /** The editor's menus (the stand-in shows no editor screen, so they are not used). */
        public Builder setCustomMenuList(List<Integer> menuList) {
            return this;
        }

        public Builder setSecondMenuList(List<Integer> menuList) {
            return this;
        }

        public Builder setDraftMode(DraftMode draftMode) {
            option.draftMode = draftMode;
            return this;
        }

        public Builder setFilePaths(List<AudioInfo> filePaths) {
            option.filePaths = filePaths;
            return this;
        }

        /** The folder the exported audio is written to. */
        public Builder setExportPath(String exportPath) {
            option.exportPath = exportPath;
            return this;
        }

        /** Opens a saved draft instead of new files. */
        public Builder setDraftId(String draftId) {
            option.draftId = draftId;
            return this;
        }

        public AudioEditorLaunchOption build() {
            return option;
        }
    }
}
