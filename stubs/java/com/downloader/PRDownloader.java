// Stand-in for PRDownloader (com.github.amitshekhariitbhu, not served by Maven Central):
// the entry point: builds download requests and cancels running ones.
package com.downloader;

import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        DownloadRequestQueue.getInstance().cancel(downloadId);
    }

    public static void cancelAll() {
        DownloadRequestQueue.getInstance().cancelAll();
    }
}
