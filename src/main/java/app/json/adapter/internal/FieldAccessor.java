/*
 * Null check that returns its argument, or throws NullPointerException when the argument is null.
 */
package app.json.adapter.internal;

import java.util.Objects;

public final class FieldAccessor {

    public static <T> T checkNotNull(T obj) {
        return Objects.requireNonNull(obj);
    }
}
