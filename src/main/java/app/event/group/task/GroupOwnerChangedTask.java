/*
 * Once member usernames are fetched, records the group's new owner in the cache and may post a
 * group_owner_changed event message into the group conversation. The first uid of the record's
 * samples list is taken as the new owner, and an empty list skips the owner update. Posting
 * happens only when the group's notice flag is 0 or the current user is among the uids; otherwise
 * a warning is logged.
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
import cn.jpush.im.android.api.model.Message;

import java.util.List;

/**
 * Owner Changed
 * 
 */
public class GroupOwnerChangedTask extends MemberListTask {

	private static final String[] strings;
	public GroupOwnerChangedTask(SpanRecord spanRecord) {
		super(spanRecord);
	}

	static {
		// Decodes four strings into slots 0 to 3 in order, XORing each character with a key picked
		// by its position modulo 5.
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
						key = 52;
						break;
					case 1:
						key = 76;
						break;
					case 2:
						key = 90;
						break;
					case 3:
						key = 25;
						break;
					default:
						key = 60;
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
	}

	@Override
	protected final void onMembersFetched(List<String> usernames) {

        // Record fields are read as event data: end time as the app key, duration as the group id,
        // start time as the event id and last seen as the message time.
        long appKey = taskContext.getEndTime();
        long gid = taskContext.getDuration();
		long eventId = taskContext.getStartTime();
		List<Long> uids = taskContext.getSamplesList();
        long time = taskContext.getLastSeen();

		// With an empty uid list the owner is left unchanged, though the notification below may
		// still be built.
		if (!uids.isEmpty()) {
            long newOwnerUid = uids.get(0);
            GroupInfoCache.getInstance().updateOwner(gid, newOwnerUid);
        }

        boolean isSelfInEvent = uids.contains(ClientConfig.getMyUid());

        CachedConversation cachedConversation = ConversationManager.getInstance().getGroupConversation(gid);
        int hasNoticeTag = GroupUtil.getGroupIntValue(gid, strings[0]);
        // The conversation is created only under the same condition that allows posting below.
        if (cachedConversation == null && (hasNoticeTag == 0 || isSelfInEvent)) {
            cachedConversation = ConversationManager.getInstance().createGroupConversation(gid);
        }
		if (cachedConversation != null && (hasNoticeTag == 0 || isSelfInEvent)) {
			GroupEventContent eventContent = GroupEventContent.create(gid, appKey,
					EventNotificationType.group_owner_changed, uids,
					usernames, null);
			// When create returns null, nothing is posted and no warning is logged.
			if (eventContent != null) {
                Message msg = cachedConversation.createEventMessage(eventContent, "", strings[1], "", time, eventId, "");
				Notifier.getInstance().postMessageEvent(0, strings[3], msg);
            }
        } else {
			Logger.warn(TAG, strings[2]);
		}
    }

    private static final String TAG = GroupOwnerChangedTask.class.getSimpleName();
}
