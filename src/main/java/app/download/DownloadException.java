/*
 * Checked exception that handleResponse treats as cancellation rather than as failure.
 */
package app.download;

public final class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

}
