/*
 * Handles the GroupInfoRequest sent by ConversationImpl.getTargetInfo. On success it merges the
 * first returned GroupInfo into the conversation's existing targetInfo. It then sets the title to
 * the group name, or to targetId when there is none, and posts a ConversationRefreshEvent. On an
 * error code or an empty list it clears targetInfo so the next getTargetInfo call sends a new
 * request.
 */
package app.group.model;

import app.im.common.event.EventDispatcher;
import app.im.common.log.Logger;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;

import java.util.List;

final class TargetInfoCallback extends RequestCallback {
    private static final String errorTag;
    final ConversationImpl conversation;

    // Decodes the obfuscated log message.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int pos = index;
                while (true) {
                    char ch = chars[index];
                    int key = pos % 5;
                    // Each character is XORed with one of five fixed values picked by its position
                    // modulo 5.
                    chars[index] = (char) (ch ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 113 : 88 : 53 : 34 : 115));
                    pos++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = pos;
            } while (length > index);
        }
        errorTag = new String(chars).intern();
    }

    TargetInfoCallback(ConversationImpl conversationImpl) {
        this.conversation = conversationImpl;
    }

    @Override
    public final void gotResult(int responseCode, String responseMessage, Object result) {
        List list = (List) result;
        // The response code is tested first, so the result of a failed response is never sized.
        if (responseCode != 0 || list.size() <= 0) {
            this.conversation.targetInfo = null;
            Logger.error(ConversationImpl.TAG, errorTag);
            return;
        }
        // Updated in place, so anyone already holding the object from getTargetInfo sees the new
        // fields.
        GroupInfo groupInfo = (GroupInfo)this.conversation.targetInfo;
        groupInfo.updateFrom((GroupInfo) list.get(0));
        // Falls back to targetId, which getTargetInfo treats as meaning no group name is known.
        this.conversation.title = groupInfo.getName() == null ? this.conversation.targetId : groupInfo.getName();
        EventDispatcher.getInstance().post(new ConversationRefreshEvent(this.conversation, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED));
    }
}
