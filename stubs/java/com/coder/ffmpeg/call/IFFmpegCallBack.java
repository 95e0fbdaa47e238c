// Stand-in for FFmpegCommand (JitPack AnJoiner/FFmpegCommand): the callback of a command run.
package com.coder.ffmpeg.call;

public interface IFFmpegCallBack {
    void onStart();

    void onProgress(int progress, long pts);

    void onCancel();

    void onComplete();

    void onError(int errorCode, String errorMsg);
}
