// Stand-in for PRDownloader (com.github.amitshekhariitbhu, not served by Maven Central):
// download completion or failure, delivered on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
