/*
 * Turns a blacklist change record into a GroupBlackListChangedEvent once MemberListTask has
 * fetched member usernames. toChangeEntity picks the change type from the record's level: 89 means
 * users added to the group blacklist, 90 means users removed. Any other level is logged and yields
 * null, and then no event is posted. A posted event carries exactly one change entity.
 */
package app.event.group.task;

import app.core.event.EventBus;
import app.core.log.Logger;
import app.message.store.protocol.record.SpanRecord;

import cn.jpush.im.android.api.event.GroupBlackListChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class BlacklistChangeTask extends MemberListTask {
    private final static String messagePrefix;
    private static final String TAG = BlacklistChangeTask.class.getSimpleName();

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
                    chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 123 : 66 : 83 : 68 : 90));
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

    public BlacklistChangeTask(SpanRecord taskContext) {
        super(taskContext);
    }

    /**
     * Static and public, so a record can be mapped without a task. The entity takes end time
     * first, then the type, the sample ids as the affected users and last seen last. Example:
     * level 90 yields a users_deleted_from_blackList entity; level 91 logs and returns null.
     */
    public static GroupBlackListChangedEvent.ChangeEntity toChangeEntity(SpanRecord taskContext) {
        GroupBlackListChangedEvent.ChangeEntity entity = null;
        switch (taskContext.getLevel()) {
            case 89:
                /**
                 * 群成员加入群黑名单
                 */
                entity = new GroupBlackListChangedEvent.ChangeEntity(
                        taskContext.getEndTime(),
                        GroupBlackListChangedEvent.ChangeEntity.Type.users_added_into_blackList,
                        taskContext.getSamplesList(),
                        taskContext.getLastSeen());
                break;
            case 90:
                /**
                 * 群成员退出群黑名单
                 */
                entity = new GroupBlackListChangedEvent.ChangeEntity(taskContext.getEndTime(),
                        GroupBlackListChangedEvent.ChangeEntity.Type.users_deleted_from_blackList,
                        taskContext.getSamplesList(),
                        taskContext.getLastSeen());
                break;
            default:
                Logger.info(TAG, messagePrefix + taskContext.getLevel());
                break;
        }
        return entity;
    }

    @Override
    protected final void onMembersFetched(List<String> usernames) {

        // The fetched usernames are not used here; the affected users come from the record's own
        // sample ids.
        GroupBlackListChangedEvent.ChangeEntity changeEntity;
        changeEntity = toChangeEntity(taskContext);
        if (null != changeEntity) {
            List<GroupBlackListChangedEvent.ChangeEntity> changes = new ArrayList<>();
            changes.add(changeEntity);

            // Duration is the event's first argument, the same field MemberListTask uses with
            // start time as its run-once key.
            GroupBlackListChangedEvent event = new GroupBlackListChangedEvent(taskContext.getDuration(), changes);
            EventBus.getInstance().post(event);
        }

    }
}
