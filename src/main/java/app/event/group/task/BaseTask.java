/*
 * Runs a task for one SpanRecord at most once per key. perform asks isProcessed, calls the
 * subclass's run when the key is new, then records the key with markProcessed; a repeat only logs
 * the record's start time. The default key is the pair (0, start time) in the shared
 * GroupMemberCache singleton, with last seen passed as the stored value; subclasses may override
 * both checks to use another key.
 */
package app.event.group.task;

import app.core.log.Logger;
import app.message.store.protocol.record.SpanRecord;
import app.user.store.GroupMemberCache;

public abstract class BaseTask {
    /**
     * The record every step reads; set once by the constructor and read directly by subclasses in
     * this package.
     */
    SpanRecord taskContext;
    private static final String TAG = BaseTask.class.getSimpleName();
    private final static String messagePrefix;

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
                    chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 16 : 14 : 89 : 123 : 77));
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        messagePrefix = new String(chars).intern();
    }

    BaseTask(SpanRecord taskContext) {
        this.taskContext = taskContext;
    }

    protected abstract void run();

    /**
     * 执行任务 {Memory cache, record if event happened}
     *
     */
    public final void perform() {
        // markProcessed runs only after run returns normally, so if run throws, the key stays
        // unrecorded and a later perform on the same record tries again.
        if (!isProcessed()) {
            run();
            markProcessed();
        } else {
            Logger.info(TAG, messagePrefix + taskContext.getStartTime());
        }
    }

    /**
     * 判断事件是否已经被处理过
     */
    protected boolean isProcessed() {
        return GroupMemberCache.getInstance().containsMember(0, taskContext.getStartTime());
    }

    /**
     * 标记该事件已处理
     */
    protected void markProcessed() {
        GroupMemberCache.getInstance().addMember(0, taskContext.getStartTime(), taskContext.getLastSeen());
    }
}
