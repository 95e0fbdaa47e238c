// Stand-in for PRDownloader (com.github.amitshekhariitbhu, not served by Maven Central):
// the failure reported to OnDownloadListener.onError.
package com.downloader;

public class Error {
}
