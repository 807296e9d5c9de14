/*
 * Contract for consuming an HTTP connection's response and reporting errors; DownloadHandler
 * implements it and turns onException into a failure callback.
 */
package app.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public interface DownloadListener {

    public void handleResponse(HttpURLConnection connection) throws IOException;

    /**
     * (http响应码， 返回头部， 返回主体， 异常)
     */
    public void onException(int statusCode, Map<String, List<String>> headers, byte[] response, Throwable t);

}
