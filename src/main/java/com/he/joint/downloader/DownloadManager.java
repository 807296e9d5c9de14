/*
 * Keeps one pool task per url in tasks. A task resumes the file that fileOf names from its current
 * length, using a Range header, stores progress through the dao and posts events to the callback
 * through post. pauseDownload cancels a task and forgets it, so a later startDownload queues a
 * fresh task that resumes from the file. Each run posts onStart first and onFinish last.
 */
package com.he.joint.downloader;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.he.joint.api.ApiHost;
import com.he.joint.db.DownloadDao;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads urls (through the API address setting) to <external storage>/hzDownload/ (file named
 * by the url's last segment) on background threads,
 * resuming a partial file, records progress in DownloadDao and reports to the one callback on the
 * main thread. Download states are the callers' to keep.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private DownloadDao dao;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * At most three downloads run at once; later tasks wait in the pool's queue but are already in
     * tasks.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<String, Future<?>> tasks = new HashMap<>();
    private DownloadCallback callback;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        // Each call rebuilds the dao from the application context, so the latest caller's context
        // backs it.
        instance.dao = new DownloadDao(context.getApplicationContext());
        return instance;
    }

    /** Replaces the callback set before. */
    public void setDownloadCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void addDownload(String url) {
        // onAdd is posted even when startDownload then ignores the url as already queued.
        post(c -> c.onAdd(url, false));
        startDownload(url);
    }

    public synchronized void startDownload(final String url) {
        // A url still in the map is queued, running or finishing; submitting it again would put
        // two writers on one file.
        if (tasks.containsKey(url)) {
            return;
        }
        tasks.put(url, executor.submit(() -> download(url)));
    }

    public synchronized void pauseDownload(String url) {
        Future<?> task = tasks.remove(url);
        if (task != null) {
            // cancel(true) drops a task that has not started and interrupts a running one, which
            // the read loop checks between chunks.
            task.cancel(true);
        }
    }

    /** Stops the download and removes its file. */
    public void deleteDownload(String url) {
        pauseDownload(url);
        fileOf(url).delete();
    }

    public static File fileOf(String url) {
        // The name is the text after the last '/', so urls ending in the same segment share one
        // file.
        return new File(Environment.getExternalStorageDirectory(), "hzDownload/" + url.substring(url.lastIndexOf('/') + 1));
    }

    private void download(String url) {
        post(DownloadCallback::onStart);
        File file = fileOf(url);
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            long done = file.length();
            conn = (HttpURLConnection) new URL(ApiHost.resolve(url)).openConnection();
            // The bytes already on disk are the resume point, e.g. 1000 gives "bytes=1000-".
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            // 200 means the server sent the whole file despite the Range, so writing starts over
            // at 0; 206 keeps done.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            }
            // The content length counts only the bytes sent, e.g. 1000 on disk plus a 500-byte
            // reply gives a total of 1500.
            long total = done + conn.getContentLength();
            long start = System.currentTimeMillis();
            long read = 0;
            long last = 0;
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // setLength(done) empties the file when restarting from 0 and cuts any tail past
                // the resume point.
                out.setLength(done);
                out.seek(done);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        // Returning here skips onDownloadComplete; the finally block still posts
                        // onFinish.
                        post(DownloadCallback::onStop);
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    read += n;
                    // Progress is stored and reported at most every 300 ms, and at the end.
                    if (System.currentTimeMillis() - last < 300 && done < total) {
                        continue;
                    }
                    last = System.currentTimeMillis();
                    dao.updateProgress(url, done, total);
                    final long size = done;
                    // Bytes per second over this run only, e.g. 600000 bytes in 2000 ms gives
                    // 300000; max(1, ...) avoids dividing by zero.
                    final long speed = read * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    post(c -> c.onLoading(url, total, size, speed));
                }
            }
            post(c -> c.onDownloadComplete(url));
        } catch (Exception e) {
            post(c -> c.onFailure(url, e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            synchronized (this) {
                // An interrupted task was already removed by pauseDownload, and a new task for the
                // url may now be in the map, so only an uninterrupted task removes its entry.
                if (!Thread.currentThread().isInterrupted()) {
                    tasks.remove(url);
                }
            }
            post(c -> c.onFinish(url));
        }
    }

    private interface Event {
        void send(DownloadCallback callback);
    }

    private void post(final Event event) {
        // The callback is read when the event runs, so the event goes to the callback set by then,
        // and it is dropped while the callback is null.
        handler.post(() -> {
            if (callback != null) {
                event.send(callback);
            }
        });
    }
}
