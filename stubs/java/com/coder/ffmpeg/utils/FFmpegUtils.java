// Stand-in for FFmpegCommand (JitPack AnJoiner/FFmpegCommand): the ready-made commands, each an
// ffmpeg argument list (without the program name) for FFmpegCommand.runCmd.
package com.coder.ffmpeg.utils;

import java.io.File;

public class FFmpegUtils {

    /** The audio stream of a video, copied. */
    public static String[] extractAudio(String srcFile, String targetFile) {
        return new String[]{"-i", srcFile, "-vn", "-acodec", "copy", targetFile};
    }

    /** The video stream of a video, copied, without its audio. */
    public static String[] extractVideo(String srcFile, String targetFile) {
        return new String[]{"-i", srcFile, "-an", "-vcodec", "copy", targetFile};
    }

    /** Encodes audio (raw s16le when the source is .pcm) with the given rate and channels. */
    public static String[] encodeAudio(String srcFile, String targetFile, int sampleRate, int channel) {
        String rate = String.valueOf(sampleRate);
        String channels = String.valueOf(channel);
        if (srcFile.endsWith(".pcm")) {
            return new String[]{"-f", "s16le", "-ar", rate, "-ac", channels, "-i", srcFile, targetFile};
        }
        return new String[]{"-i", srcFile, "-ar", rate, "-ac", channels, targetFile};
    }

    /** Decodes audio to raw PCM s16le with the given rate and channels. */
    public static String[] decodeAudio(String srcFile, String targetFile, int sampleRate, int channel) {
        return new String[]{"-i", srcFile, "-vn", "-f", "s16le", "-acodec", "pcm_s16le",
                "-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channel), targetFile};
    }

    public static String[] changeVolume(String srcFile, float percent, String targetFile) {
        return new String[]{"-i", srcFile, "-af", "volume=" + percent, targetFile};
    }

    /** Fades the audio in over duration seconds from start. */
    public static String[] audioFadeIn(String srcFile, String targetFile, int start, int duration) {
        return new String[]{"-i", srcFile, "-af", "afade=t=in:st=" + start + ":d=" + duration, targetFile};
    }

    /** Fades the audio out over duration seconds from start. */
    public static String[] audioFadeOut(String srcFile, String targetFile, int start, int duration) {
        return new String[]{"-i", srcFile, "-af", "afade=t=out:st=" + start + ":d=" + duration, targetFile};
    }

    /** A video from the images 1.type, 2.type... of a folder, one second each. */
    public static String[] image2Video(String srcDir, String type, String targetFile) {
        return new String[]{"-framerate", "1", "-i", new File(srcDir, "%d." + type).getPath(), "-vf",
                "scale=720:1280:force_original_aspect_ratio=decrease,pad=720:1280:(ow-iw)/2:(oh-ih)/2,setsar=1",
                "-pix_fmt", "yuv420p", targetFile};
    }

    /** Two videos side by side (layout 2: one above the other), with the first one's sound. */
    public static String[] multiVideo(String input1, String input2, String targetFile, int layout) {
        String scale = layout == 2 ? "scale=480:-2,setsar=1" : "scale=-2:480,setsar=1";
        String stack = layout == 2 ? "vstack" : "hstack";
        return new String[]{"-i", input1, "-i", input2, "-filter_complex",
                "[0:v]" + scale + "[a];[1:v]" + scale + "[b];[a][b]" + stack + "[v]",
                "-map", "[v]", "-map", "0:a?", targetFile};
    }

    /** The first frame as an image. */
    public static String[] screenShot(String srcFile, String targetFile) {
        return new String[]{"-i", srcFile, "-frames:v", "1", targetFile};
    }

    public static String[] videoScale(String srcFile, String targetFile, int width, int height) {
        return new String[]{"-i", srcFile, "-vf", "scale=" + width + ":" + height, targetFile};
    }

    /** duration seconds from start as a GIF. */
    public static String[] video2Gif(String srcFile, int startTime, int duration, String targetFile) {
        return new String[]{"-ss", String.valueOf(startTime), "-t", String.valueOf(duration),
                "-i", srcFile, targetFile};
    }

    public static String[] reverseVideo(String srcFile, String targetFile) {
        return new String[]{"-i", srcFile, "-vf", "reverse", "-af", "areverse", targetFile};
    }

    public static String[] denoiseVideo(String srcFile, String targetFile) {
        return new String[]{"-i", srcFile, "-vf", "hqdn3d", targetFile};
    }

    /** Ten seconds of silence. */
    public static String[] makeMuteAudio(String targetFile) {
        return new String[]{"-f", "lavfi", "-i", "anullsrc=r=44100:cl=stereo", "-t", "10", targetFile};
    }

    /** The image over the video's top-left corner, a quarter of the video's width. */
    public static String[] addWaterMark(String srcFile, String waterMark, String targetFile) {
        return new String[]{"-i", srcFile, "-i", waterMark, "-filter_complex",
                "[1:v][0:v]scale2ref=w=main_w/4:h=ow/a[wm][base];[base][wm]overlay=10:10", targetFile};
    }

    /** AAC encoding (ffmpeg's own encoder stands in for fdk-aac). */
    public static String[] audio2Fdkaac(String srcFile, String targetFile) {
        return new String[]{"-i", srcFile, "-vn", "-c:a", "aac", targetFile};
    }

    /** The second video, a third of its size, over the first at x:y. */
    public static String[] picInPicVideo(String srcFile, String inputFile, int x, int y, String targetFile) {
        return new String[]{"-i", srcFile, "-i", inputFile, "-filter_complex",
                "[1:v]scale=iw/3:-2[p];[0:v][p]overlay=" + x + ":" + y, targetFile};
    }

    public static String[] videoSpeed2(String srcFile, String targetFile) {
        return new String[]{"-i", srcFile, "-vf", "setpts=0.5*PTS", "-af", "atempo=2.0", targetFile};
    }

    /** One image a second into the folder: 001.type, 002.type... */
    public static String[] video2Image(String srcFile, String targetDir, String type) {
        return new String[]{"-i", srcFile, "-vf", "fps=1", new File(targetDir, "%03d." + type).getPath()};
    }

    /** Raw YUV 4:2:0 frames. */
    public static String[] decode2YUV(String srcFile, String targetFile) {
        return new String[]{"-i", srcFile, "-an", "-pix_fmt", "yuv420p", "-f", "rawvideo", targetFile};
    }

    public static String[] videoBright(String srcFile, String targetFile, float bright) {
        return new String[]{"-i", srcFile, "-vf", "eq=brightness=" + bright, targetFile};
    }

    public static String[] videoContrast(String srcFile, String targetFile, float contrast) {
        return new String[]{"-i", srcFile, "-vf", "eq=contrast=" + contrast, targetFile};
    }

    /** transpose: 0..3, 1 = a quarter turn clockwise. */
    public static String[] videoRotation(String srcFile, String targetFile, int transpose) {
        return new String[]{"-i", srcFile, "-vf", "transpose=" + transpose, targetFile};
    }

    /** Half the width and height (kept even). */
    public static String[] videoDoubleDown(String srcFile, String targetFile) {
        return new String[]{"-i", srcFile, "-vf", "scale=trunc(iw/4)*2:trunc(ih/4)*2", targetFile};
    }
}
