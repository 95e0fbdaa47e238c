// Stand-in for PRDownloader (com.github.amitshekhariitbhu, not served by Maven Central):
// download progress, delivered on the main thread.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
