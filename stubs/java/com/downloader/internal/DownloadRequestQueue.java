// Stand-in for PRDownloader (com.github.amitshekhariitbhu, not served by Maven Central):
// the running downloads by id.
package com.downloader.internal;

import com.downloader.request.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Maps running downloads to ids counted up from 1, where the library derives each id from url,
 * folder and file name.
 */
public class DownloadRequestQueue {
    private static final DownloadRequestQueue INSTANCE = new DownloadRequestQueue();
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger();

    public static DownloadRequestQueue getInstance() {
        return INSTANCE;
    }

    /** Registers the request and returns its id (never 0). */
    public int addRequest(DownloadRequest request) {
        int id = lastId.incrementAndGet();
        requests.put(id, request);
        return id;
    }

    public void finish(int downloadId) {
        requests.remove(downloadId);
    }

    public void cancel(int downloadId) {
        DownloadRequest request = requests.remove(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    public void cancelAll() {
        for (Integer id : requests.keySet()) {
            cancel(id);
        }
    }
}
