package com.he.joint.downloader;

/**
 * Download events, all on the main thread; override the ones needed.
 */
public abstract class DownloadCallback {

    /**
     * DownloadManager.addDownload always passes false for isInterrupt.
     */
    public void onAdd(String url, Boolean isInterrupt) {
    }

    public void onStart() {
    }

    /**
     * speed is bytes per second; totalSize counts bytes kept from an earlier try.
     */
    public void onLoading(String url, long totalSize, long readSize, long speed) {
    }

    public void onDownloadComplete(String url) {
    }

    public void onFailure(String url, String msg) {
    }

    public void onStop() {
    }

    public void onFinish(String url) {
    }
}
