/*
 * Writes an HTTP response body into a file, acting as DownloadHandler's readResponse. Bytes are
 * copied in 4096-byte chunks, with a cancel check before each write and a progress dispatch after
 * it. Cancellation throws DownloadException, which DownloadHandler turns into onCancelled. The
 * generic success, failure and cancel callbacks are final here and forward the target file to
 * onSuccessFile, onFailureFile and onCancelFile.
 */
package app.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import app.common.util.CancelChecker;

public abstract class FileDownloadTask extends DownloadHandler {

    protected final File file;
    //是否支持断点下载所用的参数
    protected final boolean append;
    protected CancelChecker cancelChecker;
    private static final String cancelMessage = decode("");

    // 字符串以异或方式存储，类加载时还原
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int k = i % 5;
            cs[i] = (char) (cs[i] ^ (k == 0 ? 104 : k == 1 ? 41 : k == 2 ? 39 : k == 3 ? 91 : 101));
        }
        return new String(cs).intern();
    }


    public FileDownloadTask(File file) {
        this(file, null);
    }

    public FileDownloadTask(File file, CancelChecker cancelChecker) {
        this.file = file;
        this.append = false;
        // A null checker is replaced by one that never reports cancellation, so readResponse can
        // call it without a null check.
        this.cancelChecker = cancelChecker != null ?
                cancelChecker : new CancelChecker() {
                    @Override
                    public final boolean isCancelled() {
                        return false;
                    }
                };
    }

    /**
     * 当下载成功后  将下载下来的file传递出去进行其他操作
     */
    public abstract void onSuccessFile(File file);

    @Override
    public final void onSuccess() {
        onSuccessFile(file);
    }

    public abstract void onFailureFile(int statusCode, File file);

    @Override
    public final void onFailure(int statusCode) {
        onFailureFile(statusCode, file);
    }

    // 这个函数是核心函数  定义了获取文件  并且在其中定义了一个进度通知的函数
    //读取文件流的函数
    @Override
    final byte[] readResponse(HttpURLConnection connection) throws DownloadException, IOException {
        // With a null connection nothing is read or written and null is returned, which
        // DownloadHandler still reports as success.
        if (connection != null) {
            InputStream is = new BufferedInputStream(connection.getInputStream());
            long contentLength = getContentLength(connection);
            FileOutputStream fos = new FileOutputStream(file, append);

            try {
                int l = 0;
                long count = 0;
                byte[] tmp = new byte[4096];
                while ((l = is.read(tmp)) != -1) {
                    //如果取消线程则跑出异常
                    if (cancelChecker.isCancelled()) {
                        throw new DownloadException(cancelMessage);
                    }
                    count += l;
                    fos.write(tmp, 0, l);
                    // count is cumulative: reads of 4096, 4096 and 1808 bytes report 4096, 8192
                    // and 10000. contentLength is -1 when the length is unknown.
                    publishProgress(count, contentLength);
                }
            } finally {
                fos.flush();
                fos.close();
                is.close();
            }
        }
        return null;
    }

    @Override
    public final void onCancelled() {
        onCancelFile(file);
    }

    public void onCancelFile(File file) {}

}
