// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-ui). launchEditorActivity is
// a plain stand-in for the editor screen (the editor UI itself is not rebuilt): it saves a draft
// and at once exports the audio to the export folder. Drafts are folders under
// <filesDir>/hae_drafts/<draftId>/ holding copies of the audio files and draft.properties
// (name, update time, the audio file names).
package com.huawei.hms.audioeditor.ui.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.huawei.hms.audioeditor.sdk.FailContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class HAEUIManager {
    private static final HAEUIManager INSTANCE = new HAEUIManager();
    private static final String PROPERTIES = "draft.properties";
    private AudioExportCallBack callback;

    public static HAEUIManager getInstance() {
        return INSTANCE;
    }

    /** Receives the exports; the app registers it right after launchEditorActivity. */
    public void setCallback(AudioExportCallBack callback) {
        this.callback = callback;
    }

    /**
     * Stand-in for the editor screen: saves the option's files as a new draft (draft mode
     * SAVE_DRAFT) or touches the given draft, then copies the first audio to the export folder
     * and reports it to the registered AudioExportCallBack in a later main-thread turn.
     */
    public void launchEditorActivity(Context context, AudioEditorLaunchOption option,
                                     LaunchCallback launchCallback) throws IOException {
        File source;
        String name;
        if (option.draftId != null) {
            File dir = draftDir(option.draftId);
            Properties p = load(dir);
            if (p == null) {
                launchCallback.onFailed(1, "草稿不存在");
                return;
            }
            store(dir, p);
            source = new File(dir, p.getProperty("audios").split("/")[0]);
            name = p.getProperty("name");
        } else if (option.filePaths == null || option.filePaths.isEmpty()) {
            launchCallback.onFailed(2, "没有音频文件");
            return;
        } else {
            AudioInfo first = option.filePaths.get(0);
            source = new File(first.getAudioPath());
            name = first.getAudioName() != null ? first.getAudioName() : source.getName();
            if (option.draftMode == AudioEditorLaunchOption.DraftMode.SAVE_DRAFT) {
                saveDraft(name, option.filePaths);
            }
        }
        String file = source.getName();
        String ext = file.contains(".") ? file.substring(file.lastIndexOf('.')) : "";
        if (name.endsWith(ext)) {
            name = name.substring(0, name.length() - ext.length());
        }
        File out = new File(option.exportPath, name + "_" + System.currentTimeMillis() + ext);
        out.getParentFile().mkdirs();
        Files.copy(source.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AudioInfo result = new AudioInfo(out.getPath());
        result.setAudioName(out.getName());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAudioExportSuccess(result);
            }
        });
    }

    /** The drafts, most recently updated first. */
    public List<DraftInfo> getDraftList() {
        List<DraftInfo> list = new ArrayList<>();
        File[] dirs = root().listFiles();
        for (File dir : dirs == null ? new File[0] : dirs) {
            Properties p = load(dir);
            if (p != null) {
                long size = 0;
                for (File f : dir.listFiles()) {
                    size += f.length();
                }
                list.add(new DraftInfo(dir.getName(), p.getProperty("name"), size,
                        Long.parseLong(p.getProperty("time"))));
            }
        }
        list.sort((a, b) -> Long.compare(b.getDraftUpdateTime(), a.getDraftUpdateTime()));
        return list;
    }

    /** Deletes the drafts; returns how many were deleted, the missing ones go to the callback. */
    public int deleteDrafts(List<String> draftIds, DraftCallback draftCallback) {
        int count = 0;
        for (String id : draftIds) {
            File dir = draftDir(id);
            if (load(dir) == null) {
                draftCallback.onFailed(new FailContent("草稿不存在"));
                continue;
            }
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
            count++;
        }
        return count;
    }

    /** Copies a draft under a new id, named newName (the old name when empty); null on failure. */
    public String copyProjectById(String draftId, String newName, DraftCallback draftCallback) {
        File dir = draftDir(draftId);
        Properties p = load(dir);
        if (p == null) {
            draftCallback.onFailed(new FailContent("草稿不存在"));
            return null;
        }
        String id = UUID.randomUUID().toString();
        File copy = draftDir(id);
        try {
            copy.mkdirs();
            for (File f : dir.listFiles()) {
                Files.copy(f.toPath(), new File(copy, f.getName()).toPath());
            }
            if (newName != null && !newName.isEmpty()) {
                p.setProperty("name", newName);
            }
            store(copy, p);
        } catch (IOException e) {
            draftCallback.onFailed(new FailContent(e.getMessage()));
            return null;
        }
        return id;
    }

    public void updateProjectName(String draftId, String name, DraftCallback draftCallback) {
        File dir = draftDir(draftId);
        Properties p = load(dir);
        try {
            if (p == null) {
                throw new IOException("草稿不存在");
            }
            p.setProperty("name", name);
            store(dir, p);
        } catch (IOException e) {
            draftCallback.onFailed(new FailContent(e.getMessage()));
        }
    }

    private void saveDraft(String name, List<AudioInfo> files) throws IOException {
        File dir = draftDir(UUID.randomUUID().toString());
        dir.mkdirs();
        StringBuilder audios = new StringBuilder();
        for (int i = 0; i < files.size(); i++) {
            File f = new File(files.get(i).getAudioPath());
            String copy = i + "_" + f.getName();
            Files.copy(f.toPath(), new File(dir, copy).toPath());
            audios.append(i == 0 ? "" : "/").append(copy);
        }
        Properties p = new Properties();
        p.setProperty("name", name);
        p.setProperty("audios", audios.toString());
        store(dir, p);
    }

    private static File root() {
        return new File(Utils.getApp().getFilesDir(), "hae_drafts");
    }

    private static File draftDir(String draftId) {
        return new File(root(), draftId);
    }

    /** The draft's properties, null when there is no such draft. */
    private static Properties load(File dir) {
        try (InputStream in = new FileInputStream(new File(dir, PROPERTIES))) {
            Properties p = new Properties();
            p.load(in);
            return p;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the properties with the current time as the update time. */
    private static void store(File dir, Properties p) throws IOException {
        p.setProperty("time", String.valueOf(System.currentTimeMillis()));
        try (OutputStream out = new FileOutputStream(new File(dir, PROPERTIES))) {
            p.store(out, null);
        }
    }
}
