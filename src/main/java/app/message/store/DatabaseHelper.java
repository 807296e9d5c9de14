/*
 * Static gateway that sends conversation-store reads and writes to the database that
 * DatabaseManager returns for UnreadCounter.appContext. Each method except runAsync first calls
 * ConfigHelper.checkInitialized with a label built from a table entry. On a false check or a
 * caught exception it returns a neutral value instead of throwing: null, 0, false, or a task
 * already completed with one of those. The synchronous methods return the database's result
 * directly, while the Async methods return the database's task so callers such as UpdateCallback
 * can chain it. runInTransaction wraps a DbTask in begin, success and end calls, and runAsync runs
 * that on the worker executor and continues on the callback executor.
 */
package app.message.store;

import android.content.ContentValues;
import android.database.Cursor;

import app.message.common.log.Logger;
import app.message.common.task.ResultCallback;
import app.message.common.task.Task;
import app.message.data.sql.TaskContext;
import app.message.store.db.DatabaseManager;
import app.im.util.ConfigHelper;

import cn.jpush.im.android.api.exceptions.JMessageException;

import java.util.concurrent.Callable;

public final class DatabaseHelper {
    /**
     * Sixteen interned entries, filled once by the static initializer and read by index for log
     * text and check labels; reordering them changes every message that uses an index.
     */
    private static final String[] STRINGS;

    // Builds the string table; each entry is XOR-decoded with a five-value key.
    static {
        String[] table = new String[16];
        String encoded = "";
        int state = -1;
        int slot = 0;
        decodeLoop: while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int charCount = length = chars.length;
            int pos = 0;
            int pending;
            if (charCount <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int index = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = index % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 116 : 57 : 12 : 20 : 95));
                        index++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = index;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // state starts at -1, so the default branch stores the first value into slot
                    // 0. Each numbered case then stores into the current slot and sets up the next
                    // one, and case 14 fills slot 15, assigns STRINGS and leaves the loop.
                    switch (state) {
                        case 0:
                            table[slot] = value;
                            encoded = "";
                            state = 1;
                            slot = 2;
                            continue decodeLoop;
                        case 1:
                            table[slot] = value;
                            encoded = "";
                            state = 2;
                            slot = 3;
                            continue decodeLoop;
                        case 2:
                            table[slot] = value;
                            encoded = "";
                            state = 3;
                            slot = 4;
                            continue decodeLoop;
                        case 3:
                            table[slot] = value;
                            encoded = "";
                            state = 4;
                            slot = 5;
                            continue decodeLoop;
                        case 4:
                            table[slot] = value;
                            encoded = "";
                            state = 5;
                            slot = 6;
                            continue decodeLoop;
                        case 5:
                            table[slot] = value;
                            encoded = "";
                            state = 6;
                            slot = 7;
                            continue decodeLoop;
                        case 6:
                            table[slot] = value;
                            encoded = "";
                            state = 7;
                            slot = 8;
                            continue decodeLoop;
                        case 7:
                            table[slot] = value;
                            encoded = "";
                            state = 8;
                            slot = 9;
                            continue decodeLoop;
                        case 8:
                            table[slot] = value;
                            encoded = "";
                            state = 9;
                            slot = 10;
                            continue decodeLoop;
                        case 9:
                            table[slot] = value;
                            encoded = "";
                            state = 10;
                            slot = 11;
                            continue decodeLoop;
                        case 10:
                            table[slot] = value;
                            encoded = "";
                            state = 11;
                            slot = 12;
                            continue decodeLoop;
                        case 11:
                            table[slot] = value;
                            encoded = "";
                            state = 12;
                            slot = 13;
                            continue decodeLoop;
                        case 12:
                            table[slot] = value;
                            encoded = "";
                            state = 13;
                            slot = 14;
                            continue decodeLoop;
                        case 13:
                            table[slot] = value;
                            slot = 15;
                            encoded = "";
                            state = 14;
                            continue decodeLoop;
                        case 14:
                            table[slot] = value;
                            STRINGS = table;
                            break decodeLoop;
                        default:
                            table[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            continue decodeLoop;
                    }
                }
                pending = 1;
            }
        }
    }

    /**
     * The check label is a table entry followed by the statement text. When the check fails, the
     * result is a task already completed with 0 rather than a failed task, so callers get the same
     * shape as an insert that added nothing; PositiveLongMapper later maps that 0 to false.
     */
    protected static Task<Long> insertAsync(final String sqlStatement, final ContentValues values) {
        if (!ConfigHelper.checkInitialized(STRINGS[13] + sqlStatement)) {
            return Task.forResult(0L);
        }
        try {
            // An already completed task is passed as the first argument, as in every Async call in
            // this class.
            return DatabaseManager.getInstance(UnreadCounter.appContext).getDatabase().insertAsync(Task.forResult(null), sqlStatement, values);
        } catch (final Exception ex) {
            // Only exceptions thrown while getting the database or starting the insert are caught
            // here, and they fall through to the 0 result; a failure inside the returned task
            // reaches the caller through that task.
            ex.printStackTrace();
        }
        return Task.forResult(0L);
    }

    /**
     * Runs task against the shared database inside one transaction and returns its value, or null
     * when the check fails or anything throws. Exceptions, including the JMessageException that
     * DbTask.run declares, are logged at debug level and swallowed, so a legitimately null result
     * looks the same as a failure.
     */
    public static <T> T runInTransaction(final DbTask<T> task) {
        if (!ConfigHelper.checkInitialized(STRINGS[2])) {
            return null;
        }
        T res = null;
        TaskContext transaction = null;
        try {
            // transaction is assigned before beginTransaction so that the finally block can end
            // it; if getDatabase itself throws, transaction stays null and no end call is made.
            transaction = DatabaseManager.getInstance(UnreadCounter.appContext).getDatabase();
            // Each debug line joins a table entry, the current thread name, a separator entry and
            // the database tag, so a begin and its matching end can be paired in the log.
            Logger.debug(STRINGS[6], STRINGS[3] + Thread.currentThread().getName() + STRINGS[9] + transaction.getTag());
            transaction.beginTransaction();
            Logger.debug(STRINGS[6], STRINGS[5] + Thread.currentThread().getName() + STRINGS[9] + transaction.getTag());
            // res is assigned only after run returns, so an exception from run leaves the method
            // returning null.
            res = task.run(transaction);
            Logger.debug(STRINGS[6], STRINGS[4] + Thread.currentThread().getName() + STRINGS[9] + transaction.getTag());
            // The success mark is reached only when run returns normally; if run throws, the
            // finally block ends the transaction without that mark.
            transaction.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.debug(STRINGS[6], STRINGS[8] + e.getMessage());
        } finally {
            // Runs on both paths, after the success mark or after the catch. It also runs when
            // beginTransaction itself threw, since transaction is already non-null by then.
            if (transaction != null) {
                Logger.debug(STRINGS[6], STRINGS[7] + Thread.currentThread().getName() + STRINGS[9] + transaction.getTag());
                transaction.endTransaction();
            }
        }
        return res;
    }

    /**
     * Schedules runInTransaction on TaskContext.WORKER_EXECUTOR, logging the worker thread name
     * first, then attaches a continuation on TaskContext.CALLBACK_EXECUTOR. That continuation
     * returns the background task unchanged through continueWithTask, so no runInTransaction
     * checks are added here.
     */
    public static <T> Task<T> runAsync(final DbTask<T> task) {
        return Task.callInBackground(new Callable<T>() {
            // Two entries: index 0 is the first Logger.info argument in call(), and index 1 is the
            // prefix placed before the thread name.
            private static final String[] LOG_STRINGS;

            static {
                String[] table = new String[2];
                String encoded = "";
                int state = -1;
                int slot = 0;
                decodeLoop: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length;
                    int charCount = length = chars.length;
                    int pos = 0;
                    int pending;
                    if (charCount <= 1) {
                        pending = 1;
                    } else {
                        pending = 0;
                    }
                    while (true) {
                        if (pending != 0) {
                            int index = pos;
                            while (true) {
                                char ch = chars[pos];
                                int keyIndex = index % 5;
                                chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 109 : 119 : 110 : 19 : 8));
                                index++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = index;
                            pending = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            // The first pass, with state -1, fills slot 0 and restarts the outer
                            // loop; the second pass fills slot 1 and publishes the table.
                            if (state != 0) {
                                table[slot] = value;
                                state = 0;
                                slot = 1;
                                encoded = "";
                                break;
                            }
                            table[slot] = value;
                            LOG_STRINGS = table;
                            break decodeLoop;
                        }
                        pending = 1;
                    }
                }
            }

            @Override
            public final T call() {
                String[] strings = LOG_STRINGS;
                Logger.info(strings[0], strings[1] + Thread.currentThread().getName());
                // Runs the whole transaction on this worker thread. A failed check or a swallowed
                // exception reaches the caller as a null result, not as a task error.
                return DatabaseHelper.runInTransaction(task);
            }
        }, TaskContext.WORKER_EXECUTOR).continueWithTask(new ResultCallback() {
            @Override
            public final Object then(final Task task) {
                return task;
            }
        }, TaskContext.CALLBACK_EXECUTOR);
    }

    /**
     * Unlike the write methods, the check label is a fixed entry with no query text. The method
     * yields a task completed with null when the check fails or the call throws, so continuations
     * that read the Cursor get null in that case.
     */
    protected static Task<Cursor> rawQueryAsync(final String query, final String[] selectionArgs) {
        if (!ConfigHelper.checkInitialized(STRINGS[0])) {
            return Task.forResult(null);
        }
        try {
            return DatabaseManager.getInstance(UnreadCounter.appContext).getDatabase().rawQueryAsync(Task.forResult(null), query, selectionArgs);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return Task.forResult(null);
        }
    }

    /**
     * The label is a table entry plus the statement text. Both a failed check and a thrown
     * exception fall through to one task completed with false.
     */
    protected static Task<Boolean> updateAsync(final String sqlStatement, final ContentValues values, final String whereClause, final String[] whereArgs) {
        if (ConfigHelper.checkInitialized(STRINGS[1] + sqlStatement)) {
            try {
                return DatabaseManager.getInstance(UnreadCounter.appContext).getDatabase().updateAsync(Task.forResult(null), sqlStatement, values, whereClause, whereArgs);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
        return Task.forResult(false);
    }

    /**
     * Uses table entry 10 as its label prefix, as delete() does, but here it is followed by the
     * statement text rather than a table name.
     */
    protected static Task<Boolean> deleteAsync(final String sqlStatement, final String whereClause, final String[] whereArgs) {
        if (ConfigHelper.checkInitialized(STRINGS[10] + sqlStatement)) {
            try {
                return DatabaseManager.getInstance(UnreadCounter.appContext).getDatabase().deleteAsync(Task.forResult(null), sqlStatement, whereClause, whereArgs);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
        return Task.forResult(false);
    }

    /**
     * Synchronous, so it runs on the caller's thread. It returns null when the check fails or on
     * an exception, so callers must test for null before reading; this method does not close any
     * Cursor it returns.
     */
    protected static Cursor query(final String conversationTable, final String[] columns, final String selection, final String[] selectionArgs, final String orderBy, final String limit) {
        if (!ConfigHelper.checkInitialized(STRINGS[14] + conversationTable)) {
            return null;
        }
        try {
            return DatabaseManager.getInstance(UnreadCounter.appContext).getDatabase().query(conversationTable, columns, selection, selectionArgs, orderBy, limit);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 0 stands for both a failed check and a caught exception; conflictAlgorithm is passed to the
     * database unchanged.
     */
    protected static long insert(final String conversationTable, final ContentValues contentValues, final int conflictAlgorithm) {
        if (!ConfigHelper.checkInitialized(STRINGS[11] + conversationTable)) {
            return 0L;
        }
        try {
            return DatabaseManager.getInstance(UnreadCounter.appContext).getDatabase().insert(conversationTable, contentValues, conflictAlgorithm);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return 0L;
        }
    }

    /**
     * The only public synchronous write. false covers a failed check, a caught exception and a
     * false result from the database's own update.
     */
    public static boolean update(final String conversationTable, final ContentValues contentValues, final String whereClause, final String[] whereArgs) {
        if (!ConfigHelper.checkInitialized(STRINGS[15] + conversationTable)) {
            return false;
        }
        try {
            return DatabaseManager.getInstance(UnreadCounter.appContext).getDatabase().update(conversationTable, contentValues, whereClause, whereArgs);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * The label is the shared delete entry plus the table name; the result is false on a failed
     * check or an exception.
     */
    protected static boolean delete(final String conversationTable, final String whereClause, final String[] whereArgs) {
        if (!ConfigHelper.checkInitialized(STRINGS[10] + conversationTable)) {
            return false;
        }
        try {
            return DatabaseManager.getInstance(UnreadCounter.appContext).getDatabase().delete(conversationTable, whereClause, whereArgs);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns nothing, so a failed check or an error is invisible to the caller apart from the
     * printed stack trace; the label does not include the statement.
     */
    protected static void execSql(final String sqlStatement) {
        if (!ConfigHelper.checkInitialized(STRINGS[12])) {
            return;
        }
        try {
            DatabaseManager.getInstance(UnreadCounter.appContext).getDatabase().execSql(sqlStatement);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same fixed label entry as rawQueryAsync and returns null on a failed check or an
     * exception.
     */
    protected static Cursor rawQuery(final String query, final String[] selectionArgs) {
        if (!ConfigHelper.checkInitialized(STRINGS[0])) {
            return null;
        }
        try {
            return DatabaseManager.getInstance(UnreadCounter.appContext).getDatabase().rawQuery(query, selectionArgs);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Unit of work handed the open database by runInTransaction; an exception thrown from run
     * skips the success mark and makes runInTransaction return null.
     */
    public interface DbTask<T> {
        T run(final TaskContext db) throws JMessageException;
    }
}
