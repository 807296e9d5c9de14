/*
 * Continuation that takes a finished task's result as a Cursor and returns whatever
 * ConversationDao.parseCursor builds from it.
 */
package app.message.store;

import android.database.Cursor;

import app.message.common.task.ResultCallback;
import app.message.common.task.Task;

final class CursorMapper implements ResultCallback {
    @Override
    public final Object then(final Task task) {
        return ConversationDao.parseCursor((Cursor)task.getResult());
    }
}
