// Stand-in for FFmpegCommand (JitPack AnJoiner/FFmpegCommand): instead of the bundled native ffmpeg,
// a command runs the system's ffmpeg program (/usr/bin/ffmpeg).
package com.coder.ffmpeg.jni;

import android.os.Handler;
import android.os.Looper;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCommand {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");
    /** Running processes and their callbacks; a process missing here at its end was cancelled. */
    private static final Map<Process, IFFmpegCallBack> RUNNING = new HashMap<>();

    /**
     * Runs the command (a leading "ffmpeg" token names the program) on the calling thread, which
     * the callers keep off the main thread, and returns ffmpeg's exit code (-1 when it could not
     * run). The callbacks arrive on the main thread: onStart, onProgress (percent of the first
     * input's duration, position in ms), then onComplete, onError(exit code, last lines of
     * ffmpeg's log) or, after cancel(), onCancel.
     */
    public static Integer runCmd(String[] cmd, IFFmpegCallBack callBack) {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.add("-nostdin");
        args.add("-y");
        for (int i = 0; i < cmd.length; i++) {
            if (!cmd[i].isEmpty() && !(i == 0 && cmd[i].equals("ffmpeg"))) {
                args.add(cmd[i]);
            }
        }
        return run(args, callBack);
    }

    /** Stops the running commands; each one reports onCancel. */
    public static void cancel() {
        synchronized (RUNNING) {
            for (Map.Entry<Process, IFFmpegCallBack> e : RUNNING.entrySet()) {
                e.getKey().destroy();
                post(e.getValue()::onCancel);
            }
            RUNNING.clear();
        }
    }

    private static int run(List<String> args, IFFmpegCallBack callBack) {
        post(callBack::onStart);
        Process process;
        try {
            process = new ProcessBuilder(args).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException e) {
            post(() -> callBack.onError(-1, e.getMessage()));
            return -1;
        }
        synchronized (RUNNING) {
            RUNNING.put(process, callBack);
        }
        LinkedList<String> last = new LinkedList<>();
        double duration = 0;
        int percent = -1;
        try (Reader in = new InputStreamReader(process.getErrorStream())) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) {
                    continue;
                }
                Matcher m = DURATION.matcher(line);
                if (duration == 0 && m.find()) {
                    duration = seconds(m);
                }
                m = TIME.matcher(line);
                if (duration > 0 && m.find()) {
                    double time = seconds(m);
                    int p = (int) Math.min(100, time * 100 / duration);
                    if (p != percent) {
                        percent = p;
                        post(() -> callBack.onProgress(p, (long) (time * 1000)));
                    }
                }
                last.add(line.toString());
                if (last.size() > 5) {
                    last.removeFirst();
                }
                line.setLength(0);
            }
        } catch (IOException ignored) {
            // the process was destroyed
        }
        int code;
        try {
            code = process.waitFor();
        } catch (InterruptedException e) {
            code = -1;
        }
        synchronized (RUNNING) {
            if (RUNNING.remove(process) == null) {
                return code;
            }
        }
        if (code == 0) {
            post(callBack::onComplete);
        } else {
            int exit = code;
            post(() -> callBack.onError(exit, String.join("\n", last)));
        }
        return code;
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
