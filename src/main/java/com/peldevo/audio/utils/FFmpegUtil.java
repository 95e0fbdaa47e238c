package com.peldevo.audio.utils;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * FFmpegCmd工具类
 */

public class FFmpegUtil {

    /**
     * Layout codes for multiVideo. Only LAYOUT_VERTICAL changes the filter, so any other value
     * gives a horizontal stack.
     */
    public static final int LAYOUT_HORIZONTAL = 1;
    public static final int LAYOUT_VERTICAL = 2;

    /**
     * 裁剪视频
     *
     * @param inputVideoPath  the input video path
     * @param startTime       the start time
     * @param duration        the duration
     * @param outputVideoPath the output video path
     * @return the string []
     */
    @SuppressLint("DefaultLocale")
    public static String[] cutVideo(String inputVideoPath, String startTime, String duration, String outputVideoPath) {
        // Each builder formats one template and splits it on single spaces, so no argument may
        // contain a space or it becomes several tokens. This template has no leading "ffmpeg"
        // token. Start time and duration are passed as text.
        String commandMessage = "-ss %s -t %s -i %s -c:v libx264 -c:a aac -strict experimental -b:a 98k %s";
        String command = String.format(commandMessage, startTime, duration, inputVideoPath, outputVideoPath);
        return command.split(" ");
    }

    /**
     * 裁剪音频
     *
     * @param inputAudioPath  the input audio path
     * @param startTime       the start time
     * @param duration        the duration
     * @param outputAudioPath the output audio path
     * @return the string [ ]
     */
    @SuppressLint("DefaultLocale")
    public static String[] cutAudio(String inputAudioPath, int startTime, int duration, String outputAudioPath) {
        // Times are whole seconds. The array starts with "ffmpeg" and ends with "-y", so an
        // existing output file is overwritten without a prompt.
        String commandMessage = "ffmpeg -i %s -ss %d -t %d %s -y";
        String command = String.format(commandMessage, inputAudioPath, startTime, duration, outputAudioPath);
        return command.split(" ");
    }


    /**
     * 将图片转成视频
     *
     * @param picPath         pic path
     * @param outPutVideoPath output path
     * @return string string
     * <p>
     * ffmpeg -f image2 -r 1 -i #img#d.jpg -vcodec mpeg4 combined.avi
     * 将文件夹下的图片按名称img1.jpg, img2.jpg, img3.jpg依次连接成视频。
     * 该操作需要图片文件名称是顺延的，对于文件名称处理还需要额外处理。
     */
    @SuppressLint("DefaultLocale")
    public static String[] pictureToVideo(String picPath, String outPutVideoPath) {
        // "#d" stands in for "%d" because String.format would consume it; the replace below
        // restores it for ffmpeg's image numbering. picPath is joined directly to "img", so it
        // must end with a separator, e.g. "/sdcard/pics/" gives "/sdcard/pics/img%d.jpg". "-r 1"
        // shows each picture for one second.
        String commandMessage = "-f image2 -r 1 -i %simg#d.jpg -vcodec mpeg4 %s";
        String command = String.format(commandMessage, picPath, outPutVideoPath);
        // This runs after format, so any "#" in picPath or the output path also becomes "%".
        command = command.replace("#", "%");
        return command.split(" ");
    }


    /**
     * 音频拼接
     *
     * @param videopath1 the videopath 1
     * @param videopath2 the videopath 2
     * @param videopath3 the videopath 3
     * @param outPath    the out path 输出路径
     * @return the string []
     */
    public static String[] concatAudio(String videopath1, String videopath2, String videopath3, String outPath) {
        // Builds one concat protocol input from exactly three paths, e.g.
        // "concat:a.mp3|b.mp3|c.mp3". Streams are copied, not re-encoded.
        String formatCommand = "ffmpeg -i concat:%s|%s|%s -acodec copy %s -y";
        String commandMessage = String.format(formatCommand, videopath1, videopath2, videopath3, outPath);
        return commandMessage.split(" ");
    }

    public static String[] concatAudio2(String list, String output) {
        // list is the path of a concat demuxer list file. "-safe 0" lets that file name absolute
        // paths.
        String commandMessage = "-f concat -safe 0 -i %s -c copy %s -y";
        String command = String.format(commandMessage, list, output);
        return command.split(" ");
    }

    public static String[] concatAudio3(List<String> listPath, String outputPath) {
        // The array is built directly instead of split, so each path stays one token even if it
        // contains spaces.
        List<String> order = new ArrayList<>();

        order.add("ffmpeg");
        order.add("-i");

        StringBuilder build = new StringBuilder();
        // All paths join into one argument: ["a", "b"] gives "concat:a|b|".
        for (int i = 0; i < listPath.size(); i++) {
            String info = listPath.get(i);
            if (i == 0) {
                build.append("concat:");
                build.append(info + "|");
            } else {
                build.append(info + "|");
            }
        }
        order.add(build.toString());

        order.add("-acodec");
        order.add("copy");
        order.add(outputPath);
        order.add("-y");

        return order.toArray(new String[order.size()]);
    }

    /**
     * 视频横向或纵向排列
     * <p>
     * ffmpeg -i 1.avi -i 2.avi -filter_complex hstack 横向
     * ffmpeg -i 1.avi -i 2.avi -filter_complex vstack 纵向
     *
     * @param videopath1 the videopath 1
     * @param videopath2 the videopath 2
     * @param outPath    the out path
     * @param layout     the layout
     * @return the string [ ]
     */
    public static String[] multiVideo(String videopath1, String videopath2, String outPath, int layout) {
        String commandMessage = "-i %s -i %s -filter_complex hstack %s";
        // Only the filter name differs between the two layouts. Both inputs feed the same filter.
        if (layout == LAYOUT_VERTICAL) {
            commandMessage = commandMessage.replace("hstack", "vstack");
        }

        String commandMessageCmd = String.format(commandMessage, videopath1, videopath2, outPath);
        return commandMessageCmd.split(" ");
    }

    /**
     * 画中画
     * ffmpeg -i video3.mpg -i video4.mpg -filter_complex "overlay=main_w-overlay_w-10:main_h-overlay_h-10" 小
     * <p>
     * ffmpeg -i video3.mpg -i video4.mpg -filter_complex "overlay=10:10" 大
     *
     * @param videopath1 the videopath 1
     * @param videopath2 the videopath 2
     * @param marginW    the margin w
     * @param marginH    the margin h
     * @param outPath    the out path 保存路径
     * @return the string [ ]
     */
    @SuppressLint("DefaultLocale")
    public static String[] picInPicVideo(String videopath1, String videopath2, int marginW, int marginH, String outPath) {
        // marginW and marginH are the x:y position of the second input's top-left corner on the
        // first, e.g. 10 and 10 give "overlay=10:10".
        String commandMessage = "-i %s -i %s -filter_complex overlay=%d:%d %s";
        String commandMessageCmd = String.format(commandMessage, videopath1, videopath2, marginW, marginH, outPath);
        return commandMessageCmd.split(" ");
    }

    /**
     * 视频中提取音频
     *
     * @param videoPath       the videopath
     * @param outPutAudioPath the output path
     * @return the string []
     */
    public static String[] extractAudio(String videoPath, String outPutAudioPath) {
        // "-vn" drops video and the audio is copied without re-encoding, so the output container
        // must accept the source audio codec.
        String formatCommand = "-i %s -acodec copy -vn %s";
        String command = String.format(formatCommand, videoPath, outPutAudioPath);
        return command.split(" ");
    }

    /**
     * 视频中提取视频,不包含音频
     *
     * @param videoPath       the video path
     * @param outPutVideoPath the out put video path
     * @return string [ ]
     */
    public static String[] extractVideo(String videoPath, String outPutVideoPath) {
        // "-an" drops audio. Video is copied unchanged.
        String formatCommand = "-i %s -vcodec copy -an " + "%s";
        String command = String.format(formatCommand, videoPath, outPutVideoPath);
        return command.split(" ");
    }

    /**
     * 分离音频
     *
     * @param input  input
     * @param output output
     * @return the string []
     */
    public static String[] pullAudio(String input, String output) {
        // Same stream selection as extractAudio, but with the leading "ffmpeg" token and "-y".
        String commandMessage = "ffmpeg -i %s -vcodec copy -vn %s -y";
        String command = String.format(commandMessage, input, output);
        return command.split(" ");
    }

    /**
     * 分离视频,不包含音频
     *
     * @param input  input
     * @param output output
     * @return the string []
     */
    public static String[] pullVideo(String input, String output) {
        String commandMessage = "ffmpeg -i %s -vcodec copy -an %s -y";
        String command = String.format(commandMessage, input, output);
        return command.split(" ");
    }

    /**
     * 视频去噪
     *
     * @param intputPath the intput path
     * @param outputPath the output path
     * @return the string [ ]
     */
    public static String[] denoiseVideo(String intputPath, String outputPath) {
        String commandMessage = "-i %s -nr 500 %s";
        String command = String.format(commandMessage, intputPath, outputPath);
        return command.split(" ");
    }

    /**
     * 视频倒放
     *
     * @param inputPath  the input path
     * @param outputPath the output path
     * @return the string [ ]
     */
    public static String[] reverseVideo(String inputPath, String outputPath) {
        // Only the mapped [v] stream is written, so the output has no audio track.
        String commandMessage = "-i %s -filter_complex [0:v]reverse[v] -map [v] %s";
        String command = String.format(commandMessage, inputPath, outputPath);
        return command.split(" ");
    }

    /**
     * 音频编码

     * @param pcmInputPath  pcm the path
     * @param aacOutputPath aac the output path
     * @param sampleRate    采样率
     * @param channel       通道数
     * @return the string []
     */
    @SuppressLint("DefaultLocale")
    public static String[] encodeAudio(String pcmInputPath, String aacOutputPath, int sampleRate, int channel) {
        // Raw PCM has no header, so format, rate and channel count must come before -i, e.g. 44100
        // and 2 give "-ar 44100 -ac 2". The output codec follows from the output extension.
        String commandMessage = "-f s16le -ar %d -ac %d -i %s %s";
        String commandMessageCmd = String.format(commandMessage, sampleRate, channel, pcmInputPath, aacOutputPath);
        return commandMessageCmd.split(" ");
    }

    /**
     * 视频抽帧,按指定帧率截取图片,输出文件名为输出路径加三位序号
     *
     * @param videopath1 the videopath 1
     * @param startTime  the start time
     * @param duration   the duration
     * @param interval   the frame rate
     * @param outPath    the out path
     * @return the string [ ]
     */
    public static String[] videoToImage(String videopath1, int startTime, int duration, int interval, String outPath) {
        // Start, duration and rate are ints but are formatted with %s.
        String commandMessage = "-i %s -ss %s -t %s -r %s %s";
        // A fixed locale keeps the numbers in ASCII digits whatever the device locale is.
        String commandMessageCmd = String.format(Locale.CHINESE, commandMessage, videopath1, startTime, duration,
                interval, outPath);
        // Appended after formatting so String.format does not consume the "%". outPath acts as a
        // file name prefix, e.g. "/sdcard/f" becomes "/sdcard/f%3d.jpg", and ffmpeg numbers each
        // frame.
        commandMessageCmd += "%3d.jpg";
        return commandMessageCmd.split(" ");
    }

    /**
     * 视频转GIF
     *
     * @param input     input
     * @param startTime the start time
     * @param duration  the duration
     * @param output    output
     * @return the string []
     */
    @SuppressLint("DefaultLocale")
    public static String[] generateGif(String input, int startTime, int duration, String output) {
        // Output size is always 320x240, whatever the source size or aspect ratio.
        String commandMessage = "-i %s -ss %d -t %d -s 320x240 -f gif %s";
        String command = String.format(commandMessage, input, startTime, duration, output);
        return command.split(" ");
    }

    /**
     * 屏幕录制
     *
     * @param screenSize 录制尺寸
     * @param recordTime 录制时长
     * @param outPutPath 输出路径
     * @return the string []
     */
    @SuppressLint("DefaultLocale")
    public static String[] screenRecord(String screenSize, int recordTime, String outPutPath) {
        // screenSize is a "WxH" string for -s. recordTime is in seconds.
        String commandMessage = "-vcodec mpeg4 -b 1000 -r 10 -g 300 -vd x11:0,0 -s %s -t %d %s";
        String screenRecordCmd = String.format(commandMessage, screenSize, recordTime, outPutPath);
        return screenRecordCmd.split(" ");
    }

    /**
     * 视频转码
     *
     * @param inputPath  the path
     * @param outputPath the output path
     * @return the string [ ]
     */
    public static String[] transformVideo(String inputPath, String outputPath) {
        // Both streams are copied, so only the container changes.
        String commandMessage = "-i %s -vcodec copy -acodec copy %s";
        String command = String.format(commandMessage, inputPath, outputPath);
        return command.split(" ");
    }

    /**
     * 音频转码
     *
     * @param input  input
     * @param output output
     * @return the string []
     */
    public static String[] transformAudio(String input, String output) {
        // Codecs are left to ffmpeg's choice for the output extension.
        String commandMessage = "-i %s %s";
        String command = String.format(commandMessage, input, output);
        return command.split(" ");
    }

    /**
     * 音频混合
     *
     * @param input1 input1
     * @param input2 input2
     * @param output output
     * @return the string []
     */
    public static String[] mixAudio(String input1, String input2, String output) {
        // "duration=first" makes the mix as long as input1. "-strict -2" permits encoders that
        // ffmpeg flags as experimental.
        String commandMessage = "ffmpeg -i %s -i %s -filter_complex amix=inputs=2:duration=first -strict -2 %s -y";
        String command = String.format(commandMessage, input1, input2, output);
        return command.split(" ");
    }

    /**
     * 媒体混合
     *
     * @param input1     the first input path
     * @param input2     the second input path
     * @param duration   the duration
     * @param outputPath the output path
     * @return the string []
     */
    @SuppressLint("DefaultLocale")
    public static String[] mediaMux(String input1, String input2, int duration, String outputPath) {
        // Only -t limits length. ffmpeg's default stream selection picks streams from both inputs.
        String commandMessage = "-i %s -i %s -t %d %s";
        String commandMessageCmd = String.format(commandMessage, input1, input2, duration, outputPath);
        return commandMessageCmd.split(" ");
    }

    /**
     * 控制音量
     *
     * @param input  input
     * @param volume volume
     * @param output output
     * @return the string []
     */
    public static String[] controlVloume(String input, String volume, String output) {
        // volume is passed through as written into the filter, so the caller chooses its form,
        // e.g. "0.5".
        String commandMessage = "ffmpeg -i %s -filter:a volume=%s %s -y";
        String command = String.format(commandMessage, input, volume, output);
        return command.split(" ");
    }

    /**
     * 添加水印
     *
     * @param input   input
     * @param overlay overlay
     * @param output  output
     * @return the string []
     */
    public static String[] addWaterMark(String input, String overlay, String output) {
        // Places the second input at the top-left corner of the first.
        String commandMessage = "-i %s -i %s -filter_complex overlay=0:0 %s";
        String command = String.format(commandMessage, input, overlay, output);
        return command.split(" ");
    }

    /**
     * 视频截屏
     *
     * @param input        input
     * @param screenArea   screenArea
     * @param outPicScreen outPicScreen
     * @return the string []
     */
    public static String[] screenShot(String input, String screenArea, String outPicScreen) {
        // "-t 0.001" keeps output to about the first frame. screenArea is a "WxH" size.
        String commandMessage = "-i %s -f image2 -t 0.001 -s %s %s";
        String command = String.format(commandMessage, input, screenArea, outPicScreen);
        return command.split(" ");
    }

    /**
     * 音频格式转换
     *
     * @param input  input
     * @param output output
     * @return the string []
     */
    public static String[] audioFormat(String input, String output) {
        // Branches are tested in order and the first match wins. Matching uses contains, so ".mp3"
        // anywhere in a path counts, not only at the end. Raw .pcm input is read as s16le at 44100
        // Hz, stereo, and raw .alaw input as alaw at 8000 Hz. Raw .pcm and .alaw outputs name
        // their format (-f s16le, -f alaw), which ffmpeg cannot tell from those extensions.
        String commandMessage;
        if (input.contains(".aac") && output.contains(".mp3")) {
            //aac转mp3
            commandMessage = "ffmpeg -i %s -c:a libmp3lame -b:a 128k %s -y";
        } else if (input.contains(".mp3") && output.contains(".m4a")) {
            //mp3转m4a
            commandMessage = "ffmpeg -i %s -c:a aac -b:a 128k %s -y";
        } else if (input.contains(".m4a") && output.contains(".mp3")) {
            //m4a转mp3
            commandMessage = "ffmpeg -i %s -c:a libmp3lame -b:a 128k %s -y";
        } else if (input.contains(".mp3") && output.contains(".wav")) {
            //mp3转wav
            commandMessage = "ffmpeg -i %s %s -y";
        } else if (input.contains(".wav") && output.contains(".mp3")) {
            //wav转mp3
            commandMessage = "ffmpeg -i %s -c:a libmp3lame -q:a 2 %s -y";
        } else if (input.contains(".mp3") && output.contains(".flac")) {
            //mp3转flac
            commandMessage = "ffmpeg -i %s -c:a flac %s -y";
        } else if (input.contains(".flac") && output.contains(".mp3")) {
            //flac转mp3
            commandMessage = "ffmpeg -i %s -c:a libmp3lame -b:a 128k %s -y";
        } else if (input.contains(".mp3") && output.contains(".wav")) {
            //mp3转wav
            commandMessage = "ffmpeg -i %s -c:a pcm_alaw %s -y";
        } else if (input.contains(".wav") && output.contains(".mp3")) {
            //wav转mp3
            commandMessage = "ffmpeg -i %s -c:a libmp3lame -b:a 128k %s -y";
        } else if (input.contains(".mp3") && output.contains(".pcm")) {
            //mp3转pcm
            commandMessage = "ffmpeg -i %s -acodec pcm_s16le -ar 44100 -f s16le %s -y";
        } else if (input.contains(".pcm") && output.contains(".mp3")) {
            //pcm转mp3
            commandMessage = "ffmpeg -f s16le -ar 44100 -ac 2 -i %s -codec:a libmp3lame -qscale:a 2 %s -y";
        } else if (input.contains(".mp3") && output.contains(".alaw")) {
            //mp3转alaw
            commandMessage = "ffmpeg -i %s -acodec pcm_alaw -ar 8000 -f alaw %s -y";
        } else if (input.contains(".alaw") && output.contains(".mp3")) {
            //alaw转mp3
            commandMessage = "ffmpeg -f alaw -ar 8000 -i %s -codec:a libmp3lame -qscale:a 2 %s -y";
        } else if ((input.contains(".aac") && output.contains(".m4a"))
                || (input.contains(".m4a") && output.contains(".aac"))) {
            //aac转m4a或m4a转aac
            commandMessage = "ffmpeg -i %s -c:v copy -c:a copy %s -y";
        } else if (input.contains(".aac") && output.contains(".wav")) {
            //aac转wav
            commandMessage = "ffmpeg -i %s -c:v copy -c:a pcm_s16le %s -y";
        } else if (input.contains(".wav") && output.contains(".aac")) {
            //wav转aac
            commandMessage = "ffmpeg -i %s -c:v copy -c:a aac %s -y";
        } else if (input.contains(".aac") && output.contains(".flac")) {
            //aac转flac
            commandMessage = "ffmpeg -i %s -c:v copy -c:a flac %s -y";
        } else if (input.contains(".flac") && output.contains(".aac")) {
            //flac转aac
            commandMessage = "ffmpeg -i %s -c:v copy -c:a aac %s -y";
        } else if (input.contains(".aac") && output.contains(".pcm")) {
            //aac转pcm
            commandMessage = "ffmpeg -i %s -acodec pcm_s16le -f s16le %s -y";
        } else if (input.contains(".pcm") && output.contains(".aac")) {
            //pcm转aac
            commandMessage = "ffmpeg -f s16le -ar 44100 -ac 2 -i %s -c:a aac %s -y";
        } else if (input.contains(".aac") && output.contains(".alaw")) {
            //aac转alaw
            commandMessage = "ffmpeg -i %s -acodec pcm_alaw -f alaw %s -y";
        } else if (input.contains(".alaw") && output.contains(".aac")) {
            //alaw转aac
            commandMessage = "ffmpeg -f alaw -ar 8000 -i %s -c:a aac %s -y";
        } else if (input.contains(".m4a") && output.contains(".wav")) {
            //m4a转wav
            commandMessage = "ffmpeg -i %s %s -y";
        } else if (input.contains(".wav") && output.contains(".m4a")) {
            //wav转m4a
            commandMessage = "ffmpeg -i %s -c:a aac -b:a 256k %s -y";
        } else if (input.contains(".m4a") && output.contains(".flac")) {
            //m4a转flac
            commandMessage = "ffmpeg -i %s -c:a flac %s -y";
        } else if (input.contains(".flac") && output.contains(".m4a")) {
            //flac转m4a
            commandMessage = "ffmpeg -i %s -c:a aac -b:a 256k %s -y";
        } else if (input.contains(".m4a") && output.contains(".pcm")) {
            //m4a转pcm
            commandMessage = "ffmpeg -i %s -acodec pcm_s16le -ar 44100 -f s16le %s -y";
        } else if (input.contains(".pcm") && output.contains(".m4a")) {
            //pcm转m4a
            commandMessage = "ffmpeg -f s16le -ar 44100 -ac 2 -i %s -c:a aac -b:a 256k %s -y";
        } else if (input.contains(".m4a") && output.contains(".alaw")) {
            //m4a转alaw
            commandMessage = "ffmpeg -i %s -acodec pcm_alaw -ar 8000 -f alaw %s -y";
        } else if (input.contains(".alaw") && output.contains(".m4a")) {
            //alaw转m4a
            commandMessage = "ffmpeg -f alaw -ar 8000 -i %s -c:a aac -b:a 256k %s -y";
        } else if (input.contains(".wav") && output.contains(".flac")) {
            //wav转flac
            commandMessage = "ffmpeg -i %s -c:a flac %s -y";
        } else if (input.contains(".flac") && output.contains(".wav")) {
            //flac转wav
            commandMessage = "ffmpeg -i %s -c:a pcm_s16le %s -y";
        } else if (input.contains(".wav") && output.contains(".pcm")) {
            //wav转pcm
            commandMessage = "ffmpeg -i %s -c:a pcm_s16le -f s16le %s -y";
        } else if (input.contains(".pcm") && output.contains(".wav")) {
            //pcm转wav
            commandMessage = "ffmpeg -f s16le -ar 44100 -ac 2 -i %s %s -y";
        } else if (input.contains(".wav") && output.contains(".alaw")) {
            //wav转alaw
            commandMessage = "ffmpeg -i %s -c:a pcm_alaw -f alaw %s -y";
        } else if (input.contains(".alaw") && output.contains(".wav")) {
            //alaw转wav
            commandMessage = "ffmpeg -f alaw -ar 8000 -ac 1 -i %s %s -y";
        } else if (input.contains(".flac") && output.contains(".pcm")) {
            //flac转pcm_s16le
            commandMessage = "ffmpeg -i %s -c:a pcm_s16le -f s16le %s -y";
        } else if (input.contains(".pcm") && output.contains(".flac")) {
            //pcm转flac
            commandMessage = "ffmpeg -f s16le -ar 44100 -ac 2 -i %s %s -y";
        } else if (input.contains(".flac") && output.contains(".alaw")) {
            //flac转alaw
            commandMessage = "ffmpeg -i %s -c:a pcm_alaw -f alaw %s -y";
        } else if (input.contains(".alaw") && output.contains(".flac")) {
            //alaw转flac
            commandMessage = "ffmpeg -f alaw -ar 8000 -i %s -c:a flac %s -y";
        } else if (input.contains(".pcm") && output.contains(".alaw")) {
            //pcm转alaw
            commandMessage = "ffmpeg -f s16le -ar 44100 -ac 2 -i %s -c:a pcm_alaw -f alaw %s -y";
        } else if (input.contains(".alaw") && output.contains(".pcm")) {
            //alaw转pcm
            commandMessage = "ffmpeg -f alaw -ar 8000 -i %s -c:a pcm_s16le -f s16le %s -y";
        } else {
            // Any pair not listed above, including identical formats, is re-encoded to AAC at
            // 128k.
            commandMessage = "ffmpeg -i %s -c:a aac -b:a 128k %s -y";
        }
        // Every template in this method starts with "ffmpeg" and ends with "-y".
        String command = String.format(commandMessage, input, output);
        return command.split(" ");
    }
}
