/*
 * Base for tasks that need usernames of the affected members before they act. run gathers the
 * record's sample ids plus the operator id from end time when it is non-zero, asks
 * IdUtil.getUsernames for their usernames, and the callback hands the list to the subclass's
 * onMembersFetched. A non-zero result or a null list is logged and the subclass is not called. The
 * run-once key is narrowed from BaseTask's (0, start time) to (duration, start time); subclasses
 * read duration as the group id, so the same start time in two groups counts as two events.
 */
package app.event.group.task;

import app.core.log.Logger;
import app.message.store.protocol.record.SpanRecord;
import app.message.store.util.IdUtil;
import app.user.store.GroupMemberCache;

import java.util.ArrayList;
import java.util.List;

public abstract class MemberListTask extends BaseTask {
    private static final String TAG = "";

    MemberListTask(SpanRecord ctx) {
        super(ctx);
    }

    protected abstract void onMembersFetched(List<String> usernames);

    @Override
    protected final void run() {
        // Copied into a new list so adding the operator id leaves the list returned by the record
        // untouched.
        List<Long> examples = new ArrayList<>();
        examples.addAll(taskContext.getSamplesList());

        long utid = taskContext.getEndTime();
        // A zero end time adds no operator id; MemberExitTask reads the same zero as a dissolved
        // group. Example: samples [5, 6] with end time 9 asks names for [5, 6, 9]; with end time 0
        // it asks for [5, 6].
        if (utid != 0) {
            examples.add(utid);
        }
        // perform marks the record processed as soon as run returns; whether onMembersFetched has
        // run by then depends on when getUsernames calls back.
        IdUtil.getUsernames(examples, new IdUtil.ContactCallback(false) {
            private static final String[] strings;

            static {
                String[] decoded = new String[4];
                String encoded = "";
                int state = -1;
                int slot = 0;
                decoding:
                while (true) {
                    char[] chars = encoded.toCharArray();
                    int length = chars.length;
                    int index = 0;
                    boolean decodeNext = length <= 1;
                    while (true) {
                        if (decodeNext) {
                            int position = index;
                            while (true) {
                                char ch = chars[index];
                                int keyIndex = position % 5;
                                chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 109 : 62 : 41 : 55 : 116));
                                position++;
                                if (length != 0) {
                                    break;
                                }
                                index = length;
                            }
                            index = position;
                            decodeNext = false;
                            continue;
                        }
                        if (length <= index) {
                            String value = new String(chars).intern();
                            if (state != 0) {
                                if (state != 1) {
                                    if (state == 2) {
                                        decoded[slot] = value;
                                        strings = decoded;
                                        break decoding;
                                    }
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 0;
                                    slot = 1;
                                } else {
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 2;
                                    slot = 3;
                                }
                            } else {
                                decoded[slot] = value;
                                encoded = "";
                                state = 1;
                                slot = 2;
                            }
                            break;
                        }
                        decodeNext = true;
                    }
                }
            }

            @Override
            public final void gotResult(int result, String msg, List<String> usernames) {
                Logger.debug(MemberListTask.TAG, strings[1] + taskContext.getSamplesList() + strings[0] + usernames + strings[2] + taskContext.getCount());
                // A failure is only logged and does not throw, so run still returns normally and
                // perform still marks the record processed; the same record is not retried through
                // perform.
                if (result != 0 || usernames == null) {
                    Logger.warn(MemberListTask.TAG, strings[3]);
                    return;
                }
                onMembersFetched(usernames);
            }
        });
    }

    @Override
    protected final boolean isProcessed() {
        // Duration is part of the key here, so unlike BaseTask the check separates groups;
        // markProcessed below must use the same pair or repeats would not be caught.
        return GroupMemberCache.getInstance().containsMember(taskContext.getDuration(), taskContext.getStartTime());
    }

    @Override
    protected final void markProcessed() {
        GroupMemberCache.getInstance().addMember(taskContext.getDuration(), taskContext.getStartTime(), taskContext.getLastSeen());
    }
}
