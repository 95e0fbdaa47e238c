// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-sdk): noise reduction of
// an audio file runs the system's ffmpeg (afftdn filter) through the FFmpegCommand stand-in.
package com.huawei.hms.audioeditor.sdk;

import com.coder.ffmpeg.jni.FFmpegCommand;

import java.io.File;

public class HAENoiseReductionFile {

    /** Writes the denoised audio to outDir/name; callbacks arrive on the main thread. */
    public void applyAudioFile(String inAudioPath, String outDir, String name, ChangeSoundCallback callback) {
        String out = new File(outDir, name).getPath();
        HAEAudioExpansion.run(new String[]{"-i", inAudioPath, "-vn", "-af", "afftdn", out}, out,
                callback::onSuccess, callback::onProgress, callback::onFail, callback::onCancel);
    }

    /** Stops the running ffmpeg commands. */
    public void cancel() {
        FFmpegCommand.cancel();
    }
}
