/*
 * Turns an HTTP connection's response into success, failure, progress or cancellation callbacks
 * for a subclass. handleResponse reads the status code, hands body reading to the abstract
 * readResponse, and packs the outcome into an Android Message whose obj is an Object[].
 * dispatchMessage then unpacks that array and calls onSuccess, onFailure or onProgress on the
 * calling thread, with no Handler or queue involved. A DownloadException from readResponse calls
 * onCancelled directly, while an IOException becomes a failure through onException. Subclasses
 * report progress during reading through publishProgress, which goes through the same dispatch.
 */
package app.download;

import android.os.Message;

import app.common.log.Logger;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class DownloadHandler implements DownloadListener {

    //处理http请求成功的消息
    private static final int SUCCESS_MESSAGE = 0;
    //处理http请求失败的消息
    private static final int FAILURE_MESSAGE = 1;
    //处理http请求进度的消息
    private static final int PROGRESS_MESSAGE = 2;
    //处理http请求取消的消息
    private static final int CANCEL_MESSAGE = 3;

    private static final String HEADER_NAME = decode("");
    private static final String PROGRESS_LOG = decode("");
    private static final String FAILURE_LOG = decode("");
    private static final String LOG_TAG = decode("");
    private static final String SUCCESS_LOG = decode("");

    // 字符串以异或方式存储，类加载时还原
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The five-value key repeats by position, so characters 2 and 7 are XORed with the
            // same constant, and running the routine twice gives back its input.
            int k = i % 5;
            cs[i] = (char) (cs[i] ^ (k == 0 ? 24 : k == 1 ? 82 : k == 2 ? 9 : k == 3 ? 104 : 98));
        }
        return new String(cs).intern();
    }

    // 在当前线程中把消息分发给对应的回调函数
    private void dispatchMessage(Message msg) {
        // Each branch checks the array length before unpacking, and a null or too-short obj is
        // logged instead of reaching a callback.
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                Object[] object = (Object[]) msg.obj;
                if (object != null && object.length >= 3) {
                    long statusCode = (Integer) object[0];
                    onSuccess();
                } else {
                    Logger.log(LOG_TAG, SUCCESS_LOG);
                }
                break;
            case FAILURE_MESSAGE:
                Object[] response = (Object[]) msg.obj;
                if (response != null && response.length >= 4) {
                    // Only the status code reaches onFailure, even though the array also carries
                    // headers, body and throwable.
                    onFailure((Integer) response[0]);
                } else {
                    Logger.log(LOG_TAG, FAILURE_LOG);
                }
                break;
            case PROGRESS_MESSAGE:
                response = (Object[]) msg.obj;
                if (response != null && response.length >= 2) {
                    // publishProgress boxes both values as Long, so these casts match what it
                    // packs.
                    onProgress((Long)response[0], (Long)response[1]);
                } else {
                    Logger.log(LOG_TAG, PROGRESS_LOG);
                }
                break;
            case CANCEL_MESSAGE:
                onCancelled();
                break;
        }
    }

    // 返回-1表示未知文件长度
    protected static long getContentLength(HttpURLConnection conn) {
        long contentLength = -1;
        try {
            // getHeaderField returns null when the header is absent, and Long.parseLong(null) also
            // throws NumberFormatException, so both a missing and a malformed value give -1.
            contentLength = Long.parseLong(conn.getHeaderField(HEADER_NAME));
        } catch (NumberFormatException e) {
            // 长度未知时保持-1
        }
        return contentLength;
    }


    @Override
    public final void handleResponse(HttpURLConnection connection) throws IOException {
        int status;
        try {
            status = connection.getResponseCode();
        } catch (IOException e) {
            // If this second call also throws, the IOException leaves handleResponse and no
            // callback runs.
            status = connection.getResponseCode();  // 防止抛异常的情况，再获取一次
        }

        byte[] responseBody = null;

        try {

            responseBody = readResponse(connection);
            Map<String, List<String>> headers = connection.getHeaderFields();
            dispatchMessage(Message.obtain(null, SUCCESS_MESSAGE, new Object[]{status, headers, responseBody}));

        } catch (DownloadException e) {
            // Cancellation skips dispatchMessage and calls onCancelled straight away.
            onCancelled();
        } catch (IOException e) {
            // responseBody is still null here when readResponse threw, because the assignment
            // never completed.
            onException(status, connection.getHeaderFields(), responseBody, e);
        }
    }

    /**
     * Package-private, so only subclasses in app.download can implement it. A null return still
     * dispatches success, because the packed array keeps three slots.
     */
    abstract byte[] readResponse(HttpURLConnection connection) throws DownloadException, IOException;

    public abstract void onSuccess();

    @Override
    public final void onException(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Throwable t) {
        dispatchMessage(Message.obtain(null, FAILURE_MESSAGE, new Object[]{statusCode, headers, responseBody, t}));
    }

    public abstract void onFailure(int statusCode);
    // 进度通知函数
    public void onProgress(long curBytes, long totalBytes) {

    }

    public abstract void onCancelled();

    // 通知下载进度
    public final void publishProgress(long curBytes, long totalBytes) {
        dispatchMessage(Message.obtain(null, PROGRESS_MESSAGE, new Object[]{curBytes, totalBytes}));
    }



}
