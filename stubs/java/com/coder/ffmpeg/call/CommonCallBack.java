// Stand-in for FFmpegCommand (JitPack AnJoiner/FFmpegCommand): the callback to extend, every step empty.
package com.coder.ffmpeg.call;

public class CommonCallBack implements IFFmpegCallBack {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress, long pts) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }
}
