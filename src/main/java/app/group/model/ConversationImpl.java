/*
 * A group conversation that applies per-message updates to ChatMessage objects, while its
 * unread-count, draft, nickname, removal, range and retract operations only log and return a fixed
 * value. Nearly every mutating method first calls ConfigHelper.checkReadyForCallback and returns
 * false (or null) when it fails. It then casts the given Message to ChatMessage and changes it.
 * prepareMessage assigns a local id from a synchronized counter and hands newer messages to
 * ConversationManager as the last message. getTargetInfo builds an initial GroupInfo once and
 * sends a GroupInfoRequest. Its TargetInfoCallback later fills that object in and updates title,
 * or clears targetInfo so the next call retries.
 */
package app.group.model;

import app.im.common.log.Logger;
import app.im.common.task.AsyncResult;
import app.im.core.manager.ConversationManager;
import app.im.core.protocol.entity.ReceiptEntry;
import app.im.core.request.group.GroupInfoRequest;
import app.im.util.ConfigHelper;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class ConversationImpl extends CachedConversation {
    static final String TAG = ConversationImpl.class.getSimpleName();
    /**
     * Filled once by the static block below; entries are used as log texts and as the first
     * argument to checkReadyForCallback, each method picking its own index.
     */
    private static final String[] messages;
    /**
     * Source of local message ids; only read and advanced inside nextId under this object's
     * monitor.
     */
    private int sequence = 0;

    // Decodes the obfuscated string table.
    static {
        // Fills all 30 entries in a fixed order: step starts at -1, so the default branch writes
        // slot 0, case 0 writes slot 1, and so on until case 28 writes slot 29 and publishes the
        // array to messages.
        String[] decoded = new String[30];
        String encoded = "";
        int step = -1;
        int slot = 0;
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int size = length = chars.length;
            int index = 0;
            int pending;
            if (size <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int pos = index;
                    while (true) {
                        char ch = chars[index];
                        int key = pos % 5;
                        // Each character is XORed with one of five fixed values chosen by its
                        // position modulo 5.
                        chars[index] = (char) (ch ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 72 : 51 : 70 : 18 : 50));
                        pos++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = pos;
                    pending = 0;
                    continue;
                }
                if (length <= index) {
                    // Reached once every character has been transformed; the interned result is
                    // stored by the switch, which then sets up the next slot or ends the block.
                    String value = new String(chars).intern();
                    switch (step) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            step = 1;
                            slot = 2;
                            continue decode;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            step = 2;
                            slot = 3;
                            continue decode;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            step = 3;
                            slot = 4;
                            continue decode;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            step = 4;
                            slot = 5;
                            continue decode;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            step = 5;
                            slot = 6;
                            continue decode;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            step = 6;
                            slot = 7;
                            continue decode;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            step = 7;
                            slot = 8;
                            continue decode;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            step = 8;
                            slot = 9;
                            continue decode;
                        case 8:
                            decoded[slot] = value;
                            encoded = "";
                            step = 9;
                            slot = 10;
                            continue decode;
                        case 9:
                            decoded[slot] = value;
                            encoded = "";
                            step = 10;
                            slot = 11;
                            continue decode;
                        case 10:
                            decoded[slot] = value;
                            encoded = "";
                            step = 11;
                            slot = 12;
                            continue decode;
                        case 11:
                            decoded[slot] = value;
                            encoded = "";
                            step = 12;
                            slot = 13;
                            continue decode;
                        case 12:
                            decoded[slot] = value;
                            encoded = "";
                            step = 13;
                            slot = 14;
                            continue decode;
                        case 13:
                            decoded[slot] = value;
                            encoded = "";
                            step = 14;
                            slot = 15;
                            continue decode;
                        case 14:
                            decoded[slot] = value;
                            encoded = "";
                            step = 15;
                            slot = 16;
                            continue decode;
                        case 15:
                            decoded[slot] = value;
                            encoded = "";
                            step = 16;
                            slot = 17;
                            continue decode;
                        case 16:
                            decoded[slot] = value;
                            encoded = "";
                            step = 17;
                            slot = 18;
                            continue decode;
                        case 17:
                            decoded[slot] = value;
                            encoded = "";
                            step = 18;
                            slot = 19;
                            continue decode;
                        case 18:
                            decoded[slot] = value;
                            encoded = "";
                            step = 19;
                            slot = 20;
                            continue decode;
                        case 19:
                            decoded[slot] = value;
                            encoded = "";
                            step = 20;
                            slot = 21;
                            continue decode;
                        case 20:
                            decoded[slot] = value;
                            slot = 22;
                            encoded = "";
                            step = 21;
                            continue decode;
                        case 21:
                            decoded[slot] = value;
                            slot = 23;
                            encoded = "";
                            step = 22;
                            continue decode;
                        case 22:
                            decoded[slot] = value;
                            slot = 24;
                            encoded = "";
                            step = 23;
                            continue decode;
                        case 23:
                            decoded[slot] = value;
                            slot = 25;
                            encoded = "";
                            step = 24;
                            continue decode;
                        case 24:
                            decoded[slot] = value;
                            slot = 26;
                            encoded = "";
                            step = 25;
                            continue decode;
                        case 25:
                            decoded[slot] = value;
                            slot = 27;
                            encoded = "";
                            step = 26;
                            continue decode;
                        case 26:
                            decoded[slot] = value;
                            slot = 28;
                            encoded = "";
                            step = 27;
                            continue decode;
                        case 27:
                            decoded[slot] = value;
                            slot = 29;
                            encoded = "";
                            step = 28;
                            continue decode;
                        case 28:
                            decoded[slot] = value;
                            messages = decoded;
                            break decode;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            step = 0;
                            slot = 1;
                            continue decode;
                    }
                }
                pending = 1;
            }
        }
    }

    /**
     * Resets to 0 when the counter has reached Integer.MAX_VALUE, then post-increments, so
     * returned ids run from 0 to MAX_VALUE-1 and wrap. For example, with sequence at MAX_VALUE the
     * call returns 0 and leaves 1. Synchronization gives concurrent callers distinct ids.
     */
    private synchronized int nextId() {
        this.sequence = this.sequence == Integer.MAX_VALUE ? 0 : this.sequence;
        return this.sequence++;
    }

    /**
     * Unread counts are not kept here: this and the three count methods below log and return 0 or
     * false without changing anything.
     */
    @Override
    public final synchronized int getUnreadCount() {
        Logger.info(TAG, messages[5]);
        return 0;
    }

    @Override
    public synchronized boolean setUnReadMessageCnt(int n) {
        Logger.info(TAG, messages[21]);
        return false;
    }

    @Override
    public synchronized boolean resetUnreadCount() {
        Logger.info(TAG, messages[23]);
        return false;
    }

    @Override
    public int getUnReadMsgCnt() {
        Logger.info(TAG, messages[9]);
        return 0;
    }

    /**
     * Drafts are not stored; the text is ignored after logging.
     */
    @Override
    public final void setDraft(String text) {
        Logger.info(TAG, messages[13]);
    }

    /**
     * Each requested id is compared only with getLatestMessage(), so at most the latest message
     * gets its read flag set. Other ids are skipped. Returns true once the ready check passes,
     * even when nothing matched.
     */
    @Override
    public final boolean markMessagesRead(Collection<Long> serverMessageIds) {
        if (!ConfigHelper.checkReadyForCallback(messages[12], null)) return false;
        Iterator<Long> iterator = serverMessageIds.iterator();
        while (iterator.hasNext()) {
            Long id = iterator.next();
            ChatMessage chatMessage = (ChatMessage)this.getLatestMessage();
            if (chatMessage == null) continue;
            // Long.equals compares by value and yields false when the latest message has no server
            // id yet, instead of unboxing it.
            if (!id.equals(chatMessage.getServerMessageId())) continue;
            chatMessage.setHaveReadFlag(1);
        }
        return true;
    }

    /**
     * Ignores the range and completes immediately with 0.
     */
    @Override
    public final AsyncResult<Long> getMessageIdsBetween(long from, long to) {
    	Logger.info(TAG, messages[4]);
        return AsyncResult.completed(0L);
    }

    /**
     * Returns null rather than an AsyncResult when the ready check fails, so callers must handle a
     * null result.
     */
    @Override
    public final AsyncResult<Void> updateReceipts(Collection<ReceiptEntry> receipts) {
    	if (!ConfigHelper.checkReadyForCallback(messages[10], null)) return null;
        Iterator<ReceiptEntry> iterator = receipts.iterator();
        while (iterator.hasNext()) {
            ReceiptEntry receiptEntry = iterator.next();
            ChatMessage chatMessage = (ChatMessage)this.getLatestMessage();
            // Like markMessagesRead, only the latest message can match. Its unreceipt count and
            // time are overwritten unconditionally, unlike updateUnreceiptStatus, which only
            // accepts newer times.
            if (chatMessage == null) continue;
            if (receiptEntry.getServerMsgId() != chatMessage.getServerMessageId().longValue()) continue;
            chatMessage.setUnreceiptCnt(receiptEntry.getUnreceiptCount());
            chatMessage.setUnreceiptMtime(receiptEntry.getUnreceiptMtime());
        }
        return AsyncResult.completed(null);
    }

    /**
     * Gives the message a fresh local id before it is returned. It becomes the conversation's last
     * message when its create time is at or after the current last date. For example, with a last
     * date of 1000, a message created at 1000 replaces it and one created at 999 does not.
     */
    @Override
    protected final Message prepareMessage(ChatMessage message) {
        message.setId(this.nextId());
        if (message.getCreateTime() >= this.getLastMsgDate()) {
            ConversationManager.getInstance().updateLastMessage(this.type, this.targetId, this.targetAppKey, message);
        }
        return message;
    }

    /**
     * Stores cid on the message; msg must be a ChatMessage or the cast throws.
     */
    @Override
    public final boolean setMessageId(Message msg, long cid) {
    	if (!ConfigHelper.checkReadyForCallback(messages[19], null)) return false;
        ((ChatMessage)msg).setCid(cid);
        return true;
    }

    /**
     * All three updateMessageExtra overloads share the same ready-check entry and guard: message,
     * its content, key and value must all be non-null. Otherwise they log the values and return
     * false. Each writes one typed extra onto the message content.
     */
    @Override
    public boolean updateMessageExtra(Message msg, String key, Boolean value) {
    	if (!ConfigHelper.checkReadyForCallback(messages[3], null)) return false;
        if (msg == null || msg.getContent() == null || key == null || value == null) {
            Logger.warn(TAG, messages[0] + ((Object)msg) + messages[1] + key + messages[2] + value);
            return false;
        }
        ((ChatMessage)msg).getContent().setBooleanExtra(key, value);
        return true;
    }

    @Override
    public boolean updateMessageExtra(Message msg, String key, Number value) {
    	if (!ConfigHelper.checkReadyForCallback(messages[3], null)) return false;
        if (msg == null || msg.getContent() == null || key == null || value == null) {
            Logger.warn(TAG, messages[0] + ((Object)msg) + messages[1] + key + messages[2] + value);
            return false;
        }
        ((ChatMessage)msg).getContent().setNumberExtra(key, value);
        return true;
    }

    @Override
    public boolean updateMessageExtra(Message msg, String key, String value) {
        if (!ConfigHelper.checkReadyForCallback(messages[3], null)) return false;
        if (msg == null || msg.getContent() == null || key == null || value == null) {
            Logger.warn(TAG, messages[0] + ((Object)msg) + messages[1] + key + messages[2] + value);
            return false;
        }
        ((ChatMessage)msg).getContent().setStringExtra(key, value);
        return true;
    }

    /**
     * Accepts only a strictly newer mtime. With a stored mtime of 500, a call with 400 or 500
     * returns false and changes nothing, while 600 replaces both count and mtime and returns true.
     */
    @Override
    public final boolean updateUnreceiptStatus(Message message, int count, long mtime) {
        if (!ConfigHelper.checkReadyForCallback(messages[22], null)) return false;
        ChatMessage chatMessage = (ChatMessage)message;
        if (mtime > chatMessage.getUnreceiptMtime()) {
            chatMessage.setUnreceiptCnt(count);
            chatMessage.setUnreceiptMtime(mtime);
            return true;
        }
        return false;
    }

    @Override
    public final boolean setStatus(Message msg, MessageStatus status) {
    	// Rejects a null message or status with a warning before updateStatus is reached.
    	if (!ConfigHelper.checkReadyForCallback(messages[6], null)) return false;
        if (msg == null || status == null) {
            Logger.warn(TAG, messages[8] + ((Object)msg) + messages[7] + ((Object)status));
            return false;
        }
        ((ChatMessage)msg).updateStatus(status);
        return true;
    }

    /**
     * Hands the whole map to setExtras; a null map is rejected instead of clearing extras.
     */
    @Override
    public boolean updateMessageExtras(Message msg, Map<String, String> extras) {
    	if (!ConfigHelper.checkReadyForCallback(messages[28], null)) return false;
        if (msg == null || msg.getContent() == null || extras == null) {
            Logger.warn(TAG, messages[27] + ((Object)msg) + messages[29] + extras);
            return false;
        }
        ((ChatMessage)msg).getContent().setExtras(extras);
        return true;
    }

    /**
     * The content type is written both as the enum and as its toString name before the content
     * itself, so all three agree after the call.
     */
    @Override
    public final boolean setContent(Message msg, MessageContent content) {
    	if (!ConfigHelper.checkReadyForCallback(messages[15], null)) return false;
        if (msg == null || content == null) {
            Logger.warn(TAG, messages[16] + ((Object)msg) + messages[14] + content);
            return false;
        }
        ChatMessage chatMessage = (ChatMessage)msg;
        chatMessage.setContentType(content.getContentType());
        chatMessage.setContentTypeName(content.getContentType().toString());
        chatMessage.updateContent(content);
        return true;
    }

    /**
     * Returns null when not ready. Otherwise the first call creates a GroupInfo from targetId,
     * which must parse as a long or Long.parseLong throws. The same object is returned at once,
     * while the request fills it in later.
     */
    @Override
    public Object getTargetInfo() {
        if (!ConfigHelper.checkReadyForCallback(messages[11], null)) return null;
        if (this.targetInfo == null) {
            GroupInfo groupInfo = new GroupInfo(Long.parseLong(this.targetId));
            // A title equal to targetId is what TargetInfoCallback sets when the server gives no
            // name, so it is not copied as the group name.
            if (!this.targetId.equals(this.title)) {
                groupInfo.setGroupName(this.title);
            }
            // Assigned before the request is sent, so later calls return this object instead of
            // sending duplicate requests while one is pending.
            this.targetInfo = groupInfo;
            new GroupInfoRequest(Collections.singleton(Long.parseLong(this.targetId)), new TargetInfoCallback(this), false).send();
        }
        return this.targetInfo;
    }

    /**
     * Removal by id is not supported; it logs and returns false.
     */
    @Override
    protected final boolean removeMessage(long id) {
        Logger.info(TAG, messages[20]);
        return false;
    }

    /**
     * Retraction always reports result code 871326 with a fixed message to the callback through
     * ConfigHelper.dispatchResult.
     */
    @Override
    public void retractMessage(Message msg, BasicCallback callback) {
        Logger.info(TAG, messages[18]);
        ConfigHelper.dispatchResult(callback, 871326, messages[17]);
    }

    /**
     * new_id must not be null, since the cast unboxes it. Ids of 0 or below are refused with a
     * warning: 0 is rejected, 1 is accepted.
     */
    @Override
    public final boolean setServerMessageId(Message message, Long new_id) {
        if (!ConfigHelper.checkReadyForCallback(messages[25], null)) return false;
        if (message == null || (0L) >= ((long)new_id)) {
            Logger.warn(TAG, messages[8] + ((Object)message) + messages[26] + new_id);
            return false;
        }
        ((ChatMessage)message).updateServerMessageId(new_id);
        return true;
    }

    /**
     * Nicknames are ignored after logging.
     */
    @Override
    public final void setNickname(String nickname) {
    	Logger.info(TAG,messages[24]);
    }

    /**
     * May equal targetId when no group name is known, as set by TargetInfoCallback.
     */
    @Override
    protected final String getConversationTitle() {
        return this.title;
    }

}
