/*
 * Continuation that maps a Long row id to true when it is above 0, so the 0 that insertAsync
 * returns on a failed check or exception becomes false.
 */
package app.message.store;

import app.message.common.task.ResultCallback;
import app.message.common.task.Task;

final class PositiveLongMapper implements ResultCallback {
    PositiveLongMapper(final UpdateCallback parent) {
    }

    @Override
    public final Object then(final Task task) {
        return (Long)task.getResult() > 0L;
    }
}
