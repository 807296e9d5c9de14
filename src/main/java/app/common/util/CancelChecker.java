/*
 * Single-method callback that a caller can poll to learn whether work was cancelled.
 */
package app.common.util;

public interface CancelChecker {

    boolean isCancelled();
}
