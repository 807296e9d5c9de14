/*
 * Applies a group-keeper change once member usernames are fetched: onMembersFetched maps the
 * record's fields onto handleKeeperChange, which updates the cached member type and may post an
 * event message into the group conversation. The uids come from the record's samples list and
 * eventType from its level, where 1 promotes them to keeper and 2 returns them to plain member. A
 * conversation is created and the message posted only when the group's notice flag is 0 or the
 * current user is among the uids; otherwise a warning is logged.
 */
package app.event.group.task;

import app.chat.notification.Notifier;
import app.common.log.Logger;
import app.message.store.protocol.record.SpanRecord;
import app.group.model.CachedConversation;
import app.group.model.GroupEventContent;
import app.group.util.GroupUtil;
import app.message.store.ClientConfig;
import app.user.store.ConversationManager;
import app.user.store.GroupInfoCache;

import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;

import java.util.List;

/**
 * Handle group keeper add/remove event
 */
public class GroupKeeperTask extends MemberListTask {

    // eventType: 1 = keeper added, 2 = keeper removed
    private synchronized void handleKeeperChange(long appKey, long gid,
                                                 long eventId, List<Long> uids, List<String> usernames, long time, int eventType) {
        // Any eventType other than 1 or 2 leaves member types unchanged.
        if (eventType == 1) {
            GroupInfoCache.getInstance().updateMemberType(gid, uids, GroupMemberInfo.Type.group_keeper.getValue());
        } else if (eventType == 2) {
            GroupInfoCache.getInstance().updateMemberType(gid, uids, GroupMemberInfo.Type.group_member.getValue());
        }

        boolean isSelfInEvent = uids.contains(ClientConfig.getMyUid());

        CachedConversation cachedConversation = ConversationManager.getInstance().getGroupConversation(gid);
        // hasNoticeTag comes from the group's stored values; a nonzero value suppresses the
        // message unless the current user is among the affected uids.
        int hasNoticeTag = GroupUtil.getGroupIntValue(gid, strings[3]);
        // A missing conversation is created only under the same condition that allows posting
        // below, so both conditions must be kept in step.
        if (cachedConversation == null && (hasNoticeTag == 0 || isSelfInEvent)) {
            cachedConversation = ConversationManager.getInstance().createGroupConversation(gid);
        }

        if (cachedConversation != null && (hasNoticeTag == 0 || isSelfInEvent)) {

            EventNotificationType type = null;
            // For an eventType other than 1 or 2, type stays null and is passed as null to
            // GroupEventContent.create.
            if (eventType == 1) {
                type = EventNotificationType.group_keeper_added;

            } else if (eventType == 2) {
                type = EventNotificationType.group_keeper_removed;

            }

            GroupEventContent eventContent = GroupEventContent.create(gid, appKey,
                    type, uids, usernames, null);
            // When create returns null no message is posted and no warning is logged.
            if (eventContent != null) {
                Message msg = cachedConversation.createEventMessage(eventContent, "", strings[2], "", time, eventId, "");
                Notifier.getInstance().postMessageEvent(0, strings[0], msg);
            }

        } else {
            Logger.warn(TAG, strings[1]);
        }
    }

    public GroupKeeperTask(SpanRecord spanRecord) {
        super(spanRecord);
    }

    @Override
    protected final void onMembersFetched(List<String> usernames) {
        // End time is passed as appKey, duration as gid, start time as eventId, the samples list
        // as uids, last seen as time and level as eventType.
        handleKeeperChange(taskContext.getEndTime(), taskContext.getDuration(),
                taskContext.getStartTime(), taskContext.getSamplesList(),
                usernames, taskContext.getLastSeen(), taskContext.getLevel());
    }

    private static final String TAG;
    private static final String[] strings;

    static {
        // Fills the four-entry strings table: each pass XORs the source characters with a key
        // chosen by position modulo 5 and stores the interned result, while the state switch picks
        // the next source and slot, visiting slots 0, 1, 2 and 3 in that order.
        String[] decoded = new String[4];
        String source = "";
        int state = -1;
        int slot = 0;
        boolean done = false;

        while (!done) {
            char[] chars = source.toCharArray();
            int length = chars.length;
            int pos = 0;

            do {
                byte key;
                switch (pos % 5) {
                    case 0:
                        key = 121;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 88;
                        break;
                    case 3:
                        key = 80;
                        break;
                    default:
                        key = 15;
                }

                chars[pos] = (char) (chars[pos] ^ key);
                ++pos;
            } while (length > pos);

            decoded[slot] = (new String(chars)).intern();
            switch (state) {
                case 0:
                    source = "";
                    state = 1;
                    slot = 2;
                    break;
                case 1:
                    source = "";
                    state = 2;
                    slot = 3;
                    break;
                case 2:
                    done = true;
                    break;
                default:
                    source = "";
                    state = 0;
                    slot = 1;
            }
        }

        strings = decoded;
        TAG = GroupKeeperTask.class.getSimpleName();
    }
}
