/*
 * Once member usernames are fetched, removes the listed uids from the cached group, records a new
 * owner when the label parses to a nonzero uid, and may post a group_member_removed event message.
 * When the current user is among the removed, two group fields are zeroed and the saved and cached
 * member lists are cleared. The notice flag is read before that reset, so the decision to post
 * uses its earlier value.
 */
package app.event.group.task;

import app.chat.notification.Notifier;
import app.common.log.Logger;
import app.common.util.SqlUtils;
import app.message.store.protocol.record.SpanRecord;
import app.group.model.CachedConversation;
import app.group.model.GroupEventContent;
import app.group.util.GroupUtil;
import app.message.store.ClientConfig;
import app.user.store.ConversationManager;
import app.user.store.GroupInfoCache;

import android.content.ContentValues;

import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;
import cn.jpush.im.android.api.model.Message;

import java.util.List;

public class RemoveMemberTask extends MemberListTask {

	private synchronized void handleMemberRemoved(long appKey, long gid,
			long eventId, List<Long> uids, List<String> usernames, long time,
			String extra) {
		GroupInfoCache.getInstance().removeMembers(gid, uids);

		// A parsed value of 0 leaves the owner unchanged; any other value becomes the group's
		// owner.
		long newOwnerUid = SqlUtils.parseLong(extra);
		if (newOwnerUid != 0) {
			GroupInfoCache.getInstance().updateOwner(gid, newOwnerUid);
		}

		boolean isSelfInEvent = uids.contains(ClientConfig.getMyUid());
		// Read before the reset below, which writes 0 to this same key when the current user is
		// removed.
		int hasNoticeTag = GroupUtil.getGroupIntValue(gid, strings[1]);
		// Removing the current user zeroes two group fields and drops both the saved member list
		// and the cached members.
		if (isSelfInEvent) {
			ContentValues cv = new ContentValues();
			cv.put(strings[1], 0);
			cv.put(strings[3], 0);
			GroupInfoCache.getInstance().updateGroupInfo(gid, cv);
			GroupInfoCache.getInstance().saveMemberList(gid, null);
			GroupInfoCache.getInstance().clearGroupMembers(gid);
		}
		CachedConversation cachedConversation = ConversationManager.getInstance().getGroupConversation(gid);

		// A conversation is created only when the message will be posted, matching the condition
		// below.
		if (cachedConversation == null && (hasNoticeTag == 0 || isSelfInEvent)) {
			cachedConversation = ConversationManager.getInstance().createGroupConversation(gid);
		}

		if (cachedConversation != null && (hasNoticeTag == 0 || isSelfInEvent)) {

			GroupEventContent eventContent = GroupEventContent.create(gid, appKey,
					EventNotificationType.group_member_removed, uids,
					usernames, null);
			if (eventContent != null) {
				Message msg = cachedConversation.createEventMessage(eventContent, "", strings[2], "", time, eventId, "");
				Notifier.getInstance().postMessageEvent(0, strings[4], msg);
			}
		} else {
			Logger.warn(TAG, strings[0]);
		}
	}

	public RemoveMemberTask(SpanRecord spanRecord) {
		super(spanRecord);
	}

	@Override
	protected final void onMembersFetched(List<String> usernames) {
		// The label's value carries the possible new owner uid as text; the other arguments map
		// record fields as in the other member-list tasks.
		handleMemberRemoved(taskContext.getEndTime(), taskContext.getDuration(), taskContext.getStartTime(), taskContext.getSamplesList(), usernames, taskContext.getLastSeen(), taskContext.getLabel().getValue());

	}

    private static final String TAG = RemoveMemberTask.class.getSimpleName();
	private static final String[] strings;

	static {
		// Decodes five strings into slots 0 to 4 in order, XORing each character with a key picked
		// by its position modulo 5.
		String[] decoded = new String[5];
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
					key = 122;
					break;
				case 1:
					key = 32;
					break;
				case 2:
					key = 91;
					break;
				case 3:
					key = 41;
					break;
				default:
					key = 93;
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
				source = "";
				state = 3;
				slot = 4;
				break;
			case 3:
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
}
