/*
 * Continuation that writes one conversation row. A true Boolean from the prior task selects
 * updateAsync on the row whose id matches the conversation; false selects insertAsync with the
 * same values. Both branches return a Task of Boolean: updateAsync's task directly, or the
 * insert's row id mapped through PositiveLongMapper. Table entry 0 is the statement argument for
 * both calls, and entry 1 is the update's where clause, with the conversation id as its only
 * argument.
 */
package app.message.store;

import android.content.ContentValues;

import app.message.common.task.ResultCallback;
import app.message.common.task.Task;
import app.message.store.model.CachedConversation;

final class UpdateCallback implements ResultCallback {
    private static final String[] STRINGS;
    /**
     * Stored by reference, so changes the creator makes before then runs are the values that get
     * written.
     */
    final ContentValues values;
    final CachedConversation conversation;

    // Builds the string table; each entry is XOR-decoded with a five-value key.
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
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 85 : 61 : 118 : 90 : 23));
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
                    if (state != 0) {
                        table[slot] = value;
                        state = 0;
                        slot = 1;
                        encoded = "";
                        break;
                    }
                    table[slot] = value;
                    STRINGS = table;
                    break decodeLoop;
                }
                pending = 1;
            }
        }
    }

    UpdateCallback(final ContentValues values, final CachedConversation conversation) {
        this.values = values;
        this.conversation = conversation;
    }

    @Override
    public final Object then(final Task task) {
        // The prior result is unboxed, so a null result throws here; true selects the update path.
        if ((boolean)task.getResult()) {
            String[] strings = UpdateCallback.STRINGS;
            // The id array has exactly one element, so the where clause in entry 1 must have
            // exactly one placeholder.
            return DatabaseHelper.updateAsync(strings[0], this.values, strings[1], new String[] { this.conversation.getId() });
        }
        // PositiveLongMapper turns the returned row id into a Boolean, so both branches give their
        // callers the same result type.
        return DatabaseHelper.insertAsync(UpdateCallback.STRINGS[0], this.values).onSuccess(new PositiveLongMapper(this));
    }
}
