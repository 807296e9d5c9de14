/*
 * Runs as a task through AsyncResult.call. For each conversation table name Storage reports, it
 * rewrites the status column of rows still marked send_going to send_fail. It logs the table list,
 * returns early when there are none, and skips null or empty names. The column name and selection
 * come from the strings table, and status values are stored as their enum toString text.
 */
package app.message.sendfail;

import android.content.ContentValues;

import app.im.common.log.Logger;
import app.im.common.task.AsyncResult;
import app.im.core.Storage;

import cn.jpush.im.android.api.enums.MessageStatus;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class SendFailureReset {
    public final void markSendFailed() {
        AsyncResult.call(new Callable<Object>() {
            // Four entries filled by the static block: index 0 is the log tag, 3 the log prefix, 2
            // the status column, and 1 the selection whose single argument is send_going's name.
            private static final String[] strings;

            // Decodes the obfuscated string table.
            static {
                // Fills the table in order: step -1 writes slot 0, step 0 slot 1, step 1 slot 2,
                // and step 2 writes slot 3 and publishes the array.
                String[] decoded = new String[4];
                String encoded = "";
                int step = -1;
                int slot = 0;
                decode: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length;
                    int size = length = chars.length;
                    int index = 0;
                    int pending;
                    if (size <= 1) {
                        pending = 1;
                    } else {
                        pending = 0;
                    }
                    while (true) {
                        if (pending != 0) {
                            int pos = index;
                            while (true) {
                                char ch = chars[index];
                                int key = pos % 5;
                                // Each character is XORed with one of five fixed values chosen by
                                // its position modulo 5.
                                chars[index] = (char) (ch ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 46 : 48 : 59 : 85 : 84));
                                pos++;
                                if (length != 0) {
                                    break;
                                }
                                index = length;
                            }
                            index = pos;
                            pending = 0;
                            continue;
                        }
                        if (length <= index) {
                            String value = new String(chars).intern();
                            if (step != 0) {
                                if (step != 1) {
                                    if (step == 2) {
                                        decoded[slot] = value;
                                        strings = decoded;
                                        break decode;
                                    }
                                    decoded[slot] = value;
                                    encoded = "";
                                    step = 0;
                                    slot = 1;
                                } else {
                                    decoded[slot] = value;
                                    encoded = "";
                                    step = 2;
                                    slot = 3;
                                }
                            } else {
                                decoded[slot] = value;
                                encoded = "";
                                step = 1;
                                slot = 2;
                            }
                            // Leaves the inner loop so the outer loop starts decoding the next
                            // encoded string.
                            break;
                        }
                        pending = 1;
                    }
                }
            }

            @Override
            public final Object call() {
                List<String> tables;
                tables = Storage.ConversationDao.getTableNames();
                Logger.debug(strings[0], strings[3] + ((Object)tables));
                // An empty table list ends the task with no updates.
                if (tables.size() <= 0) return null;
                Iterator<String> iterator = tables.iterator();
                while (iterator.hasNext()) {
                    String table = iterator.next();
                    // Null or empty table names are skipped rather than passed to update.
                    if (table == null) continue;
                    if (table.isEmpty()) continue;
                    // A new ContentValues holding only the status column, so no other column of
                    // the matched rows is touched.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(strings[2], MessageStatus.send_fail.toString());
                    // Only rows whose status equals send_going's text are updated. Rows in any
                    // other state, including already failed ones, keep their value.
                    Storage.DatabaseHelper.update(table, contentValues, strings[1], new String[]{MessageStatus.send_going.toString()});
                }
                return null;
            }
        });
    }
}
