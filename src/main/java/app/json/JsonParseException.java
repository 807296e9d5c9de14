/*
 * Checked exception carrying a message and a cause; each of its three constructors passes just
 * those two values to Exception.
 */
package app.json;

public final class JsonParseException extends Exception {
    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonParseException(String message, Throwable cause, byte unused) {
        super(message, cause);
    }

    public JsonParseException(String message, Throwable cause, int unused) {
        super(message, cause);
    }
}
