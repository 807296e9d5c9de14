/*
 * When a record has level 2 and code 0, logs a line and sets a status flag to true in
 * UserInfoStore for the id held in the record's end time. Any other level or code does nothing.
 */
package app.event.group.task;

import app.core.log.Logger;
import app.message.store.protocol.record.SpanRecord;
import app.user.store.UserInfoStore;

public class BlockStateTask extends BaseGroupTask {
    private static final String logMessage;
    private static final String TAG = BlockStateTask.class.getSimpleName();

    public BlockStateTask(SpanRecord ctx) {
        super(ctx);
    }

    @Override
    protected final void onExecute() {
        // Both tests must hold: level 2 with code 1 skips the update, and so does level 3 with
        // code 0. This method only ever sets the flag to true, never clears it.
        if (2 == taskContext.getLevel() && taskContext.getCode() == 0) {
            Logger.debug(TAG, logMessage);
            UserInfoStore.getInstance().updateStatusFlag(taskContext.getEndTime(), true);
        }
    }

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int position = index;
                while (true) {
                    char ch = chars[index];
                    int keyIndex = position % 5;
                    chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 83 : 13 : 69 : 39 : 81));
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        logMessage = new String(chars).intern();
    }
}
