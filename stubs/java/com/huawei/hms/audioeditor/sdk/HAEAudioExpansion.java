// Stand-in for the Huawei Audio Editor Kit (com.huawei.hms:audio-editor-sdk): audio extraction
// runs the system's ffmpeg through the FFmpegCommand stand-in.
package com.huawei.hms.audioeditor.sdk;

import android.content.Context;

import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;

import java.io.File;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

public class HAEAudioExpansion {
    /** The video has no audio stream. */
    static final int NO_AUDIO = 3004;
    private static final HAEAudioExpansion INSTANCE = new HAEAudioExpansion();

    public static HAEAudioExpansion getInstance() {
        return INSTANCE;
    }

    /** Writes the video's sound to outDir/name.aac; callbacks arrive on the main thread. */
    public void extractAudio(Context context, String videoPath, String outDir, String name,
                             AudioExtractCallBack callBack) {
        String out = new File(outDir, name + ".aac").getPath();
        run(new String[]{"-i", videoPath, "-vn", "-c:a", "aac", out}, out, callBack::onSuccess,
                callBack::onProgress, callBack::onFail, callBack::onCancel);
    }

    static void run(String[] cmd, String out, Consumer<String> success, IntConsumer progress,
                    IntConsumer fail, Runnable cancel) {
        new File(out).getParentFile().mkdirs();
        new Thread(() -> FFmpegCommand.runCmd(cmd, new CommonCallBack() {
            @Override
            public void onProgress(int p, long pts) {
                progress.accept(p);
            }

            @Override
            public void onComplete() {
                success.accept(out);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                fail.accept(errorMsg != null && errorMsg.contains("does not contain any stream")
                        ? NO_AUDIO : errorCode);
            }

            @Override
            public void onCancel() {
                cancel.run();
            }
        })).start();
    }
}
