/*
 * Applies a mute or unmute record after member usernames are fetched. Level 1 sets the listed
 * members' mute flag in GroupInfoCache, level 2 clears it, and any other level leaves it as is. An
 * event message is then created in the group conversation and dispatched through Notifier when the
 * group is unblocked or the current user is among the listed members; otherwise a line is logged.
 */
package app.event.group.task;

import app.chat.notification.Notifier;
import app.core.log.Logger;
import app.group.model.CachedConversation;
import app.group.model.GroupEventContent;
import app.message.store.ClientConfig;
import app.message.store.GroupUtil;
import app.message.store.protocol.record.SpanRecord;
import app.user.store.ConversationManager;
import app.user.store.GroupInfoCache;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.model.Message;

import java.util.List;

public class SilenceChangeTask extends MemberListTask {
    /**
     * Keys and texts used below, filled once by the static initializer: strings[3] names the value
     * read as the block flag, strings[2] and strings[1] go into createEventMessage and dispatch,
     * strings[0] is the log line.
     */
    private static final String[] strings;
    private static final String TAG = SilenceChangeTask.class.getSimpleName();

    public SilenceChangeTask(SpanRecord taskContext) {
        super(taskContext);
    }

    /**
     * 处理禁言事件
     * 更新禁言信息到数据库并记录群事件
     */
    private synchronized void handleSilenceChange(long operatorID, long groupID, long timestamp, List<Long> member_ids, List<String> member_names, long displayID, int level) {
        // Boxed so null can stand for neither level. Example: level 3 leaves it null, skips
        // updateMemberFlag, and the type below also stays null.
        Boolean silenceFlag = null;
        if (level == 1) {
            silenceFlag = true;
        } else if (level == 2) {
            silenceFlag = false;
        }
        if (null != silenceFlag) {
            GroupInfoCache.getInstance().updateMemberFlag(groupID, member_ids, silenceFlag);
        }
        //自己是否是被处理对象
        boolean isSilence_self = member_ids.contains(ClientConfig.getMyUid());

        // Here the existing conversation is looked up first and getOrCreateGroup is the fallback,
        // the reverse of MemberExitTask's order.
        CachedConversation conversation = ConversationManager.getInstance().getGroupConversation(groupID);

        //获取群屏蔽标志，并判断是否接收群消息
        int block_flag = GroupUtil.queryInt(groupID, strings[3]);
        if (null == conversation) {
            // The fallback creates a conversation only when a message will be recorded: an
            // unblocked group, or a blocked group where the current user is affected.
            if (block_flag == 0 || isSilence_self) {
                conversation = ConversationManager.getInstance().getOrCreateGroup(groupID);
            }
        }
        // 群未屏蔽或者自己是被处理对象时记录消息
        if (null != conversation && (block_flag == 0 || isSilence_self)) {
            EventNotificationContent.EventNotificationType type = null;
            if (level == 1) {
                //群成员禁言
                type = EventNotificationContent.EventNotificationType.group_member_keep_silence;
            } else if (level == 2) {
                // 群成员解除禁言
                type = EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel;
            }
            // For a level other than 1 or 2, type is null and is passed to create as is.
            GroupEventContent groupEventContent = GroupEventContent.create(groupID, operatorID, type, member_ids, member_names, null);
            // A null content means nothing is dispatched, and no log line is written either.
            if (groupEventContent != null) {
                Message msg = conversation.createEventMessage(groupEventContent, "", strings[2], "", displayID, timestamp, "");
                Notifier.getInstance().dispatch(0, strings[1], msg);
            }
        } else {
            Logger.info(TAG, strings[0]);
        }
    }

    @Override
    protected final void onMembersFetched(List<String> newMemberNameList) {

        // Level is passed on once and drives both the flag update and the message type, so both
        // always agree for levels 1 and 2.
        handleSilenceChange(taskContext.getEndTime(), taskContext.getDuration(), taskContext.getStartTime(),
                taskContext.getSamplesList(), newMemberNameList, taskContext.getLastSeen(), taskContext.getLevel());
    }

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
                        chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 72 : 116 : 70 : 102 : 68));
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
}
