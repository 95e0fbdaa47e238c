// Stand-in for PRDownloader (com.github.amitshekhariitbhu, not served by Maven Central):
// one download: an HTTP GET (redirects followed) on a worker thread, written to dirPath/fileName;
// progress and the result are posted to the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.downloader.internal.DownloadRequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each download runs on its own new thread, with no pause or resume, and a cancelled download
 * deletes its partial file. The Error passed to onError carries no detail, unlike the library's,
 * which tells server failures from connection failures.
 */
public class DownloadRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private volatile boolean cancelled;
    private int downloadId;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        file = new File(builder.dirPath, builder.fileName);
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    public int start(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        downloadId = DownloadRequestQueue.getInstance().addRequest(this);
        new Thread(this::run, "PRDownloader-" + downloadId).start();
        return downloadId;
    }

    public void cancel() {
        cancelled = true;
    }

    private void run() {
        HttpURLConnection connection = null;
        try {
            URL target = new URL(url);
            for (int redirects = 0; ; redirects++) {
                connection = (HttpURLConnection) target.openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (code / 100 == 3 && location != null && redirects < 10) {
                    connection.disconnect();
                    target = new URL(target, location);
                } else if (code >= 400) {
                    throw new IOException("HTTP " + code);
                } else {
                    break;
                }
            }
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                long lastPost = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (onProgressListener != null && now - lastPost >= 100) {
                        lastPost = now;
                        Progress progress = new Progress(done, total);
                        MAIN.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            if (cancelled) {
                file.delete();
            } else {
                MAIN.post(onDownloadListener::onDownloadComplete);
            }
        } catch (IOException e) {
            if (!cancelled) {
                MAIN.post(() -> onDownloadListener.onError(new Error()));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            DownloadRequestQueue.getInstance().finish(downloadId);
        }
    }
}
