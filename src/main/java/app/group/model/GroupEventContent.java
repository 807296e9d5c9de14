/*
 * Builds eventNotification content for group events from user id and name lists, resolving display
 * names through ConfigHelper. create rejects empty user lists with null. For group_member_added it
 * merges the affected ids into the set of other members, and it caps that set at 300 ids. It then
 * drops the operator and the current user before resolving their names. It also records whether
 * the current user is among the affected users.
 */
package app.group.model;

import app.im.common.log.Logger;

import app.im.util.ConfigHelper;

import app.im.core.ClientConfig;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupEventContent extends EventNotificationContent {
    private static final String tag;
    private static final String errorMessage;

    /**
     * Shared by both public constructors, so every instance has contentType set to
     * eventNotification.
     */
    private GroupEventContent(long groupID, long operator, EventNotificationContent.EventNotificationType type, List<String> userNames, List<String> userDisplayNames, boolean isContainsMyself) {
        this.groupID = groupID;
        this.operator = operator;
        this.eventNotificationType = type;
        this.userNames = userNames;
        this.userDisplayNames = userDisplayNames;
        this.isContainsMyself = isContainsMyself;
        this.contentType = ContentType.eventNotification;
    }

    public GroupEventContent(long groupID, long operator, EventNotificationContent.EventNotificationType type, List<String> userNames, List<String> userDisplayNames, boolean isContainsMyself, List<String> otherMemberDisplayNames) {
        this(groupID, operator, type, userNames, userDisplayNames, isContainsMyself);
        this.otherMemberDisplayNames = otherMemberDisplayNames;
    }

    /**
     * The user name, display name and other-member lists are left null here; only extra is filled.
     */
    public GroupEventContent(long groupID, long operator, EventNotificationContent.EventNotificationType type, boolean isContainsMyself, String extra) {
        this(groupID, operator, type, null, null, isContainsMyself, null);
        this.extra = extra;
    }

    /**
     * Returns null when either userIdList or userNames is empty. For group_member_added a non-null
     * otherUserIds set is modified in place, so the caller's set gains the affected ids.
     */
    public static GroupEventContent create(long gid, long operator, EventNotificationContent.EventNotificationType type, List<Long> userIdList, List<String> userNames, Set<Long> otherUserIds) {
        List<Long> list;
        Set<Long> otherids;
        if (userIdList.isEmpty() || userNames.isEmpty()) {
            Logger.info(tag, errorMessage);
            return null;
        }
        if (type == EventNotificationContent.EventNotificationType.group_member_added) {
            if (otherUserIds == null) {
                otherids = new HashSet<>(userIdList);
            } else {
                otherUserIds.addAll(userIdList);
                otherids = otherUserIds;
            }
        } else {
            otherids = otherUserIds;
        }
        List<String> displayNames = ConfigHelper.getMemberNames(gid, userIdList);
        boolean isContainMy = userIdList.contains(ClientConfig.getMyUid());
        List<String> otherUserNames = null;
        if (otherids != null) {
            // Only the first 300 ids in the set's iteration order are kept. For example, 450 ids
            // become 300, and the removals below can shrink that further.
            if (otherids.size() > 300){
            	Long[] longs = new Long[otherids.size()];
            	otherids.toArray(longs);
            	list = new ArrayList<Long>(Arrays.asList(Arrays.<Long>copyOf(longs, 300)));
            }
            else {
                list = new ArrayList<Long>(otherids);
            }
            // operator is boxed to Long, so remove(Object) deletes it by value rather than by
            // index.
            list.remove(operator);
            list.remove(ClientConfig.getMyUid());
            otherUserNames = ConfigHelper.getMemberNames(gid, list);
        }
        GroupEventContent mContent = new GroupEventContent(gid, operator, type, userNames, displayNames, isContainMy, otherUserNames);

        return mContent;
    }

    @Override
    public List<String> getOtherMemberDisplayNames() {
        return this.otherMemberDisplayNames;
    }

    @Override
    public List<String> getUserDisplayNames() {
        return this.userDisplayNames;
    }

	public final void setCustom(String custom) {
        this.custom = custom;
    }

    // Decodes the obfuscated log message.
    static {
        // Set before the message string is built, and both fields are used together by create's
        // empty-input log.
        tag = GroupEventContent.class.getSimpleName();
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int pos = index;
                while (true) {
                    char ch = chars[index];
                    int key = pos % 5;
                    chars[index] = (char) (ch ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 63 : 39 : 79 : 82 : 41));
                    pos++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = pos;
            } while (length > index);
        }
        errorMessage = new String(chars).intern();
    }
}
