/*
 * Applies a member exit or group dissolve record after member usernames are fetched. A non-zero
 * end time is handled as an exit: the group's member list is replaced, the owner is updated when
 * the label parses to a non-zero id, and if the current user is among the exiting ids the group's
 * values are reset, its member infos cleared and the group deleted. A zero end time is handled as
 * dissolution: member infos are cleared and the group deleted. Both paths then create an event
 * message in the group conversation and dispatch it through Notifier, or log a line when no
 * message is recorded.
 */
package app.event.group.task;

import android.content.ContentValues;

import app.chat.notification.Notifier;
import app.core.log.Logger;
import app.group.model.CachedConversation;
import app.group.model.GroupEventContent;
import app.message.store.ClientConfig;
import app.message.store.GroupUtil;
import app.message.store.protocol.record.SpanRecord;
import app.message.store.util.SqlUtils;
import app.user.store.ConversationManager;
import app.user.store.GroupInfoCache;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.model.Message;

import java.util.List;

public class MemberExitTask extends MemberListTask {
    /**
     * Keys and texts used below, filled once by the static initializer. strings[4] names the value
     * read as the block flag and is also reset to 0 on self exit; strings[0] and strings[2] go
     * into createEventMessage and dispatch; strings[3] and strings[5] are the log lines.
     */
    private static final String[] strings;
    private static final String TAG = MemberExitTask.class.getSimpleName();

    static {
        String[] decoded = new String[6];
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
                        chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 100 : 78 : 55 : 80 : 115));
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
                            if (state != 2) {
                                if (state != 3) {
                                    if (state == 4) {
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
                                    slot = 5;
                                    encoded = "";
                                    state = 4;
                                }
                            } else {
                                decoded[slot] = value;
                                encoded = "";
                                state = 3;
                                slot = 4;
                            }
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

    public MemberExitTask(SpanRecord taskContext) {
        super(taskContext);
    }

    /**
     * Synchronized on the task instance, so concurrent calls on one task do not interleave;
     * separate task instances are not serialized by this. Arguments come from the record as end
     * time, duration, start time, samples, fetched names, last seen and label value.
     */
    private synchronized void handleMemberExit(long operator, long gid, long timestamp, List<Long> member_ids, List<String> member_names,
        long displayId, String ownerName) {
        //更新群成员列表到数据库
        GroupInfoCache.getInstance().updateMembers(gid, member_ids);
        // An owner id of 0 from parseUid skips the owner update and keeps the stored owner.
        long owner_id = SqlUtils.parseUid(ownerName);
        if (owner_id != 0){
            //更新群主信息。
            GroupInfoCache.getInstance().updateOwner(gid, owner_id);
        }
        // Self exit means the current user's uid is in the exiting id list.
        boolean isKick_self = member_ids.contains(ClientConfig.getMyUid());
        //获取群屏蔽标志，并判断是否接收群消息
        int block_flag = GroupUtil.queryInt(gid, strings[4]);
        if (isKick_self){
            //self exit group.
            ContentValues values = new ContentValues();
            values.put(strings[4], 0);
            values.put(strings[1], 0);
            GroupInfoCache.getInstance().updateGroupValues(gid, values);
            GroupInfoCache.getInstance().updateMemberInfos(gid, null);
            GroupInfoCache.getInstance().deleteGroup(gid);
        }
        //当屏蔽标志为0或者被踢掉时需要记录显示信息
        CachedConversation conversation = ConversationManager.getInstance().getOrCreateGroup(gid);
        // The fallback lookup runs only when the group is unblocked and the user did not leave;
        // after a self exit a null from getOrCreateGroup ends in the log line.
        if (null == conversation){
            if (block_flag == 0 && !isKick_self){
                conversation = ConversationManager.getInstance().getGroupConversation(gid);
            }
        }
        // Example: block flag 1 with the user not in the list logs strings[3] and records nothing;
        // block flag 1 with the user in the list still records the exit message.
        if (null != conversation && (block_flag == 0 || isKick_self)){
            // record msg.
            GroupEventContent groupEventContent = GroupEventContent.create(gid, operator,
                    EventNotificationContent.EventNotificationType.group_member_exit, member_ids, member_names, null);
            // GroupEventContent.create may return null; then nothing is dispatched, and the method
            // still returns without logging.
            if (groupEventContent != null) {
                Message msg = conversation.createEventMessage(groupEventContent, "", strings[0], "", displayId, timestamp, "");
                Notifier.getInstance().dispatch(0, strings[2], msg);
            }
            return;
        }
        Logger.info(TAG, strings[3]);
    }

    /**
     * End time is both the operator id and the switch between the two paths: zero selects
     * dissolution, so the operator passed in the dissolve branch is always 0.
     */
    @Override
    protected final void onMembersFetched(List<String> newMemberNameList) {
        // 退出群需要记录群退出消息，并更新群成员数据库信息
        // 先判断群是否解散
        if (taskContext.getEndTime() != 0){
            // 退出群，更新群成员列表
            handleMemberExit(taskContext.getEndTime(), taskContext.getDuration(), taskContext.getStartTime(),
                    taskContext.getSamplesList(), newMemberNameList, taskContext.getLastSeen(), taskContext.getLabel().getValue());
        } else {
            // 解散群&&被删除，记录解散群消息，并更新群信息
            long opertor = taskContext.getEndTime();
            long gId = taskContext.getDuration();
            long timeStamp = taskContext.getStartTime();
            long displayId = taskContext.getLastSeen();
            // The conversation is fetched before the group is deleted; unlike the exit path, the
            // fallback lookup has no block-flag condition, so a dissolve message is recorded
            // whenever a conversation exists.
            CachedConversation conversation = ConversationManager.getInstance().getOrCreateGroup(gId);
            GroupInfoCache.getInstance().updateMemberInfos(gId, null);
            GroupInfoCache.getInstance().deleteGroup(gId);
            if (null == conversation){
                conversation = ConversationManager.getInstance().getGroupConversation(gId);
            }
            if (null != conversation) {
                // record msg.
                GroupEventContent groupEventContent = new GroupEventContent(gId, opertor,
                        EventNotificationContent.EventNotificationType.group_dissolved, null, null, true,null);
                // This content comes from the constructor rather than create, so there is no null
                // check before building the message.
                Message msg = conversation.createEventMessage(groupEventContent, "", strings[0], "", displayId, timeStamp, "");
                Notifier.getInstance().dispatch(0, strings[2], msg);
            } else {
                Logger.info(TAG, strings[5]);
            }
        }
    }
}
