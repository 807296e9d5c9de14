/*
 * Persists and reads chat messages in a per-conversation database table whose name every public
 * method takes as an argument. Writes turn a ChatMessage into ContentValues and insert or update
 * rows, matched either by the local row id or by the server message id. Reads turn cursor rows
 * back into ChatMessage objects through buildMessage, which can also queue asynchronous writes
 * that repair a row's app key or content type. Nearly every operation first checks that the table
 * exists; if it does not, the operation logs a warning and returns false, null, 0 or the caller's
 * list unchanged. Column names, SQL fragments and log texts all come from the decoded string
 * tables, addressed by index.
 */
package app.message.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.message.account.session.UserSession;
import app.message.base.json.JsonHelper;
import app.message.base.log.Logger;
import app.message.base.task.Continuation;
import app.message.base.task.Task;
import app.message.data.access.TaskContext;
import app.message.format.lib.core.reflect.TypeToken;
import app.message.store.cache.factory.MessageFactory;
import app.cache.proto.CacheEntry2;
import app.group.model.ChatMessage;
import app.message.store.util.ConfigHelper;
import app.message.store.util.SqlUtils;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class MessageStore {
    /**
     * Shared text table for column names, SQL fragments and log tags, decoded once when the class
     * loads. Callers index it by position, so inserting, removing or reordering entries silently
     * changes which column or clause every method uses.
     */
    private static final String[] STRINGS = decode(new String[]{
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""},
            new int[]{30, 60, 66, 40, 34});

    /**
     * Used only by saveMessages for its log tags and messages and for the text of the exception
     * thrown on a failed insert.
     */
    private static final String[] SAVE_STRINGS = decode(new String[]{"", "", "", ""},
            new int[]{12, 103, 57, 22, 26});

    /**
     * Used only by updateByIdAsync, which takes its match column and warning texts from here
     * instead of from STRINGS.
     */
    private static final String[] UPDATE_STRINGS = decode(new String[]{"", "", ""},
            new int[]{82, 92, 11, 12, 41});

    /**
     * Used only by the per-entry loop in updateReceipts, for its debug tag, its message texts and
     * the two columns it writes.
     */
    private static final String[] RECEIPT_STRINGS = decode(new String[]{"", "", "", "", "", "", ""},
            new int[]{84, 116, 114, 31, 58});

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String[] decode(String[] values, int[] key) {
        // The result array matches the input in length and order, so each index keeps its meaning
        // after decoding.
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            char[] chars = values[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                // j % key.length cycles through the key. For example, with a five-value key,
                // character 7 is masked with key[2].
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            }
            // Interning makes equal decoded strings share one instance.
            result[i] = new String(chars).intern();
        }
        return result;
    }

    /**
     * Returns the STRINGS[17] value of the first row whose STRINGS[5] column equals l, or 0 when
     * nothing matches or the cursor is null. Both save methods treat 0 as meaning the message is
     * not stored yet.
     */
    private static int findLocalId(long l, String conversationTable) {
        int n = 0;
        Cursor cursor = DatabaseHelper.query(conversationTable, new String[]{STRINGS[17]}, SqlUtils.whereEquals(STRINGS[5]), new String[]{String.valueOf(l)}, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // A fresh cursor sits before the first row, so one moveToNext reads the first match.
            // If several rows share the server id, only the first is used.
            cursor.moveToNext();
            n = cursor.getInt(cursor.getColumnIndex(STRINGS[17]));
        } else if (cursor == null) {
            return n;
        }
        cursor.close();
        return n;
    }

    /**
     * Builds the row for an insert. buildMessage reads these same columns back, so a new field
     * must be added in both places. The STRINGS[17] column, which buildMessage reads as the id, is
     * not set here, so the table assigns it on insert.
     */
    private static ContentValues toContentValues(ChatMessage message) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[8], message.getFromName());
        contentValues.put(STRINGS[2], message.getFromID());
        contentValues.put(STRINGS[14], message.getDirect().toString());
        // The id list is stored as JSON text, and buildMessage parses it back with a List<Long>
        // TypeToken.
        contentValues.put(STRINGS[11], JsonHelper.toJson(message.getIdList()));
        // Custom content is cast to CustomContent before serialising; every other type is
        // serialised through MessageContent.toJson.
        if (ContentType.custom == message.getContentType()) {
            contentValues.put(STRINGS[7], ((CustomContent) message.getContent()).toJson());
        } else {
            contentValues.put(STRINGS[7], message.getContent().toJson());
        }
        contentValues.put(STRINGS[10], message.getContentType().toString());
        contentValues.put(STRINGS[15], message.getStatus().toString());
        contentValues.put(STRINGS[13], message.getCreateTime());
        contentValues.put(STRINGS[4], message.getFromAppKey());
        contentValues.put(STRINGS[5], message.getServerMessageId());
        contentValues.put(STRINGS[12], message.rawMessage);
        contentValues.put(STRINGS[6], message.getFlags().intValue());
        // The read flag is stored as 1 or 0 and read back with getInt in buildMessage.
        contentValues.put(STRINGS[9], message.haveRead() ? 1 : 0);
        contentValues.put(STRINGS[1], message.getUnreceiptCnt());
        contentValues.put(STRINGS[3], message.getUnreceiptMtime());
        return contentValues;
    }

    /**
     * Reads only the first row and closes the cursor on every path through the finally block.
     * Returns null for a null cursor, an empty cursor, or when moveToFirst fails.
     */
    private static ChatMessage readFirstMessage(Cursor cursor, String tableName, Object user, ConversationType conversationType) {
        ChatMessage chatMessage = null;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    chatMessage = readMessage(tableName, cursor, user, conversationType);
                }
                return chatMessage;
            }
            if (cursor == null) return chatMessage;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Deletes the row whose STRINGS[17] value equals n and returns the helper's result, or false
     * with a warning when the table is missing.
     */
    public static Boolean deleteMessage(int n, String tableName) {
        if (tableExists(tableName).booleanValue()) {
            return DatabaseHelper.delete(tableName, SqlUtils.whereEquals(STRINGS[17]), new String[]{String.valueOf(n)});
        }
        Logger.warn(STRINGS[16], STRINGS[18]);
        return false;
    }

    /**
     * Same as updateByServerId except that the row is matched on STRINGS[17] instead of
     * STRINGS[5]. The id and update methods share one warning text.
     */
    private static Boolean updateById(String conversationTable, int n, ContentValues contentValues) {
        if (tableExists(conversationTable).booleanValue()) {
            return DatabaseHelper.update(conversationTable, contentValues, SqlUtils.whereEquals(STRINGS[17]), new String[]{String.valueOf(n)});
        }
        Logger.warn(STRINGS[16], STRINGS[19]);
        return false;
    }

    /**
     * Matches rows on the server id column. A missing table gives false with no update.
     */
    private static Boolean updateByServerId(String conversationTable, long l, ContentValues contentValues) {
        if (tableExists(conversationTable).booleanValue()) {
            return DatabaseHelper.update(conversationTable, contentValues, SqlUtils.whereEquals(STRINGS[5]), new String[]{String.valueOf(l)});
        }
        Logger.warn(STRINGS[16], STRINGS[19]);
        return false;
    }

    /**
     * Differs from getMessagesPageReverse only in the order clause it passes, STRINGS[40] here and
     * STRINGS[47] there. Both fill and return the caller's list.
     */
    public static <T extends Message> List<T> getMessagesPage(ArrayList<T> arrayList, int n, int n2, Object user, ConversationType conversationType, String tableName) {
        return (List<T>)MessageStore.queryPage(arrayList, STRINGS[40], n, n2, user, conversationType, tableName);
    }

    /**
     * Appends the table name directly to the fixed statement prefix. A missing table only logs a
     * warning.
     */
    public static void dropTable(String conversationTable) {
        if (MessageStore.tableExists(conversationTable).booleanValue()) {
            DatabaseHelper.execSQL(STRINGS[43] + conversationTable);
            return;
        }
        Logger.warn(STRINGS[16], STRINGS[42]);
    }

    /**
     * Answers only whether the cursor has at least one row, and closes it in every case, so the
     * cursor cannot be reused afterwards.
     */
    private static boolean hasRows(Cursor cursor) {
        Boolean exists = false;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                exists = true;
                return exists;
            }
            if (cursor == null) return exists;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Writes both the content JSON and the content type. updateContentAsync writes only the JSON.
     */
    public static boolean updateContent(String conversationTable, int n, MessageContent messageContent) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[7], messageContent.toJson());
        // Concatenating with "" stores the type as text, the same form toContentValues writes with
        // toString, so ContentType.valueOf in buildMessage can read it back.
        contentValues.put(STRINGS[10], messageContent.getContentType() + "");
        return MessageStore.updateById(conversationTable, n, contentValues);
    }

    public static boolean updateStatus(String conversationTable, int n, MessageStatus messageStatus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[15], messageStatus.toString());
        return MessageStore.updateById(conversationTable, n, contentValues);
    }

    /**
     * Returns the stored STRINGS[3] time for the server id l. It returns 0 when the table is
     * missing, no row matches or the cursor is null, and updateUnreceipt uses that 0 as its
     * baseline.
     */
    private static long queryUnreceiptMtime(long l, String conversationTable) {
        long l2 = 0L;
        if (MessageStore.tableExists(conversationTable).booleanValue()) {
            Cursor cursor = DatabaseHelper.query(conversationTable, new String[]{STRINGS[3]}, SqlUtils.whereEquals(STRINGS[5]), new String[]{String.valueOf(l)}, null, null);
            boolean bl = cursor != null && cursor.getCount() > 0;
            if (bl) {
                try {
                    if (cursor.moveToNext()) {
                        l2 = cursor.getLong(cursor.getColumnIndex(STRINGS[3]));
                    }
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
        Logger.debug(STRINGS[16], STRINGS[46] + l + STRINGS[45] + l2);
        return l2;
    }

    /**
     * The asynchronous form of tableExists. An empty or null name resolves at once to false
     * without a query, and otherwise hasRows runs in the continuation on the query result.
     */
    private static Task<Boolean> tableExistsAsync(String conversationTable) {
        if (TextUtils.isEmpty(conversationTable)) {
            return Task.forResult(false);
        }
        String string = STRINGS[0] + conversationTable + "";
        return DatabaseHelper.rawQueryAsync(string, null).continueWith(new Continuation<Cursor, Boolean>(){

            @Override
            public Boolean then(Task<Cursor> task) {
                return MessageStore.hasRows((Cursor)task.getResult());
            }
        });
    }

    /**
     * A null or empty name returns false without querying. Otherwise the table counts as present
     * when the lookup query returns at least one row.
     */
    private static Boolean tableExists(String conversationTable) {
        if (TextUtils.isEmpty(conversationTable)) {
            return false;
        }
        String string = STRINGS[0] + conversationTable + "";
        return MessageStore.hasRows(DatabaseHelper.rawQuery(string, null));
    }

    /**
     * Runs as one DatabaseHelper task and returns false, without writing, when the table is
     * missing or userId is not the current user. Each message is then matched by server id or
     * inserted. A failed insert throws and stops the loop at that message.
     */
    public static Task<Boolean> saveMessages(final long userId, final Collection<ChatMessage> chatMessages, final String tableName) {
        return DatabaseHelper.runTask(new DatabaseHelper.DbTask<Boolean>(){

            @Override
            public Boolean execute(TaskContext taskContext) throws JMessageException {
                if (!MessageStore.tableExists(tableName).booleanValue()) {
                    Logger.warn(SAVE_STRINGS[1], SAVE_STRINGS[3]);
                    return false;
                }
                if (userId != CurrentUser.getUserId()) {
                    Logger.error(SAVE_STRINGS[1], SAVE_STRINGS[0]);
                    return false;
                }
                for (ChatMessage chatMessage : chatMessages) {
                    ContentValues contentValues = MessageStore.toContentValues(chatMessage);
                    // A server id of 0 skips the lookup, so such messages are always inserted. For
                    // example, two unsent messages with server id 0 become two new rows.
                    int n = 0L != chatMessage.getServerMessageId() ? MessageStore.findLocalId(chatMessage.getServerMessageId(), tableName) : 0;
                    long l = n;
                    if (n == 0) {
                        l = DatabaseHelper.insert(tableName, contentValues, 4);
                        if (l <= 0L) {
                            throw new JMessageException(SAVE_STRINGS[2]);
                        }
                    }
                    // The message receives either the existing row's id or the new row id,
                    // narrowed to int.
                    chatMessage.setId((int)l);
                }
                return true;
            }
        });
    }

    /**
     * Chains the existence check before the update, so the update never runs against a missing
     * table; in that case the task resolves to false.
     */
    private static Task<Boolean> updateByIdAsync(final String conversationTable, final int n, final ContentValues contentValues) {
        return MessageStore.tableExistsAsync(conversationTable).continueWithTask(new Continuation<Boolean, Task<Boolean>>(){

            @Override
            public Task<Boolean> then(Task<Boolean> task) {
                if (((Boolean)task.getResult()).booleanValue()) {
                    return DatabaseHelper.updateAsync(conversationTable, contentValues, SqlUtils.whereEquals(UPDATE_STRINGS[2]), new String[]{String.valueOf(n)});
                }
                Logger.warn(UPDATE_STRINGS[1], UPDATE_STRINGS[0]);
                return (Task<Boolean>)Task.forResult(false);
            }
        });
    }

    public static Task<Boolean> updateContentAsync(String conversationTable, int n, MessageContent messageContent) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[7], messageContent.toJson());
        return MessageStore.updateByIdAsync(conversationTable, n, contentValues);
    }

    public static Task<Boolean> updateStatusAsync(String conversationTable, int n, MessageStatus messageStatus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[15], messageStatus.toString());
        return MessageStore.updateByIdAsync(conversationTable, n, contentValues);
    }

    /**
     * Applies receipt counts to rows matched by server id, taken from getTime. It returns an event
     * entry for each row it updates.
     */
    public static Task<List<MessageReceiptStatusChangeEvent.MessageReceiptMeta>> updateReceipts(final String tableName, final Collection<CacheEntry2> collection) {
        return DatabaseHelper.runTask(new DatabaseHelper.DbTask<List<MessageReceiptStatusChangeEvent.MessageReceiptMeta>>(){

            @Override
            public List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> execute(TaskContext taskContext) {
                // Each server id is first seeded with 0, so later lookups never return null, and
                // duplicate ids collapse into one key.
                HashMap hashMap = new HashMap();
                for (CacheEntry2 cacheEntry2 : collection) {
                    hashMap.put(cacheEntry2.getTime(), 0);
                }
                // Load the stored unreceipt counts for the given server message ids.
                Logger.debug(STRINGS[16], STRINGS[32] + tableName + STRINGS[31] + hashMap);
                if (!hashMap.isEmpty()) {
                    if (MessageStore.tableExists(tableName).booleanValue()) {
                        // One IN query covers all the keys, and each row found replaces its seed 0
                        // with the stored count.
                        String string = SqlUtils.whereIn(STRINGS[5], hashMap.keySet());
                        Cursor cursor = DatabaseHelper.query(tableName, new String[]{STRINGS[5], STRINGS[1]}, string, null, null, null);
                        boolean bl = cursor != null && cursor.getCount() > 0;
                        if (bl) {
                            try {
                                while (cursor.moveToNext()) {
                                    hashMap.put(cursor.getLong(cursor.getColumnIndex(STRINGS[5])), cursor.getInt(cursor.getColumnIndex(STRINGS[1])));
                                }
                            }
                            finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else if (cursor != null) {
                            cursor.close();
                        }
                    }
                    Logger.debug(STRINGS[16], STRINGS[30] + hashMap);
                }
                ArrayList arrayList = new ArrayList();
                ContentValues contentValues = new ContentValues();
                for (CacheEntry2 cacheEntry2 : collection) {
                    Logger.debug(RECEIPT_STRINGS[1], RECEIPT_STRINGS[4] + cacheEntry2.getTime() + RECEIPT_STRINGS[3] + cacheEntry2.getSize() + RECEIPT_STRINGS[0] + cacheEntry2.getCount() + RECEIPT_STRINGS[6] + hashMap.get(cacheEntry2.getTime()));
                    // Skips unless the incoming count is lower than the stored one. For example,
                    // stored 5 and incoming 3 updates the row, while incoming 5 or 7 skips. An id
                    // with no row keeps its seed 0, so any non-negative count skips it.
                    if (cacheEntry2.getCount() >= ((Integer)hashMap.get(cacheEntry2.getTime())).intValue()) continue;
                    // One ContentValues is reused, but the same two keys are overwritten each
                    // pass, so no value carries over to the next entry.
                    contentValues.put(RECEIPT_STRINGS[5], cacheEntry2.getCount());
                    contentValues.put(RECEIPT_STRINGS[2], cacheEntry2.getSize());
                    // The update's result is not checked; the event entry is added once the count
                    // test passes.
                    MessageStore.updateByServerId(tableName, cacheEntry2.getTime(), contentValues);
                    arrayList.add(new MessageReceiptStatusChangeEvent.MessageReceiptMeta(cacheEntry2.getTime(), cacheEntry2.getCount(), cacheEntry2.getSize()));
                }
                return arrayList;
            }
        });
    }

    /**
     * Matches on STRINGS[17], orders by STRINGS[33] and returns the first row, or null when the
     * table is missing or no row matches.
     */
    public static ChatMessage getMessage(int n, Object user, ConversationType conversationType, String tableName) {
        if (MessageStore.tableExists(tableName).booleanValue()) {
            String string = SqlUtils.whereEquals(STRINGS[17]);
            String[] stringArray = new String[]{String.valueOf(n)};
            return MessageStore.readFirstMessage(DatabaseHelper.query(tableName, null, string, stringArray, STRINGS[33], null), tableName, user, conversationType);
        }
        Logger.warn(STRINGS[16], STRINGS[34]);
        return null;
    }

    /**
     * Same as getMessage but matches on the server id column.
     */
    public static ChatMessage getMessageByServerId(long l, Object user, ConversationType conversationType, String tableName) {
        if (MessageStore.tableExists(tableName).booleanValue()) {
            String string = SqlUtils.whereEquals(STRINGS[5]);
            String[] stringArray = new String[]{String.valueOf(l)};
            return MessageStore.readFirstMessage(DatabaseHelper.query(tableName, null, string, stringArray, STRINGS[33], null), tableName, user, conversationType);
        }
        Logger.warn(STRINGS[16], STRINGS[34]);
        return null;
    }

    /**
     * Reads the row the cursor is already on and does not move the cursor, so callers must
     * position it first.
     */
    private static ChatMessage buildMessage(String conversationTable, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String string = cursor.getString(cursor.getColumnIndex(STRINGS[10]));
        long l = cursor.getLong(cursor.getColumnIndex(STRINGS[13]));
        long l2 = cursor.getLong(cursor.getColumnIndex(STRINGS[5]));
        int n = cursor.getInt(cursor.getColumnIndex(STRINGS[17]));
        ContentType contentType;
        // A stored type text that matches no ContentType constant falls back to unknown instead of
        // failing the read.
        try {
            contentType = ContentType.valueOf(string);
        }
        catch (IllegalArgumentException illegalArgumentException) {
            contentType = ContentType.unknown;
        }
        ChatMessage chatMessage;
        if (contentType == ContentType.unknown) {
            Logger.info(STRINGS[16], STRINGS[22]);
            // For unknown types the message is rebuilt from the raw message column through
            // MessageFactory, whose result may be null. The null check below handles that case.
            chatMessage = MessageFactory.create(cursor.getString(cursor.getColumnIndex(STRINGS[12])), MessageDirect.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[14]))), l, l2, 0, 0L, null, false);
        } else {
            MessageContent messageContent = MessageContent.fromJson(cursor.getString(cursor.getColumnIndex(STRINGS[7])), contentType);
            chatMessage = new ChatMessage();
            chatMessage.setContent(messageContent);
            chatMessage.setContentType(contentType);
            chatMessage.setContentTypeName(string);
            chatMessage.setCreateTime(l);
            chatMessage.setServerMessageId(l2);
        }
        // Fields common to both paths are filled from the row only when a message was built;
        // otherwise null is returned.
        if (chatMessage != null) {
            chatMessage.prepare();
            chatMessage.setId(n);
            chatMessage.setFromName(cursor.getString(cursor.getColumnIndex(STRINGS[8])));
            chatMessage.setFromID(cursor.getString(cursor.getColumnIndex(STRINGS[2])));
            chatMessage.setDirect(MessageDirect.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[14]))));
            chatMessage.setStatus(MessageStatus.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[15]))));
            chatMessage.setFlags(cursor.getInt(cursor.getColumnIndex(STRINGS[6])));
            chatMessage.setHaveRead(cursor.getInt(cursor.getColumnIndex(STRINGS[9])));
            chatMessage.setUnreceiptCnt(cursor.getInt(cursor.getColumnIndex(STRINGS[1])));
            chatMessage.setUnreceiptMtime(cursor.getLong(cursor.getColumnIndex(STRINGS[3])));
            chatMessage.setIdList(JsonHelper.fromJson(cursor.getString(cursor.getColumnIndex(STRINGS[11])), new TypeToken<List<Long>>(){}));
            String string2 = cursor.getString(cursor.getColumnIndex(STRINGS[4]));
            // The async write happens only when the STRINGS[23] config flag is enabled. It is
            // chained after tableExistsAsync and not awaited, so this method returns before the
            // row changes.
            if (TextUtils.isEmpty(string2)) {
                // Rows without an app key get the current one, in memory and in the table.
                chatMessage.setFromAppKey(UserSession.getAppKey());
                int n2 = chatMessage.getId();
                if (!ConfigHelper.isEnabled(STRINGS[23])) {
                    Task.forResult(Boolean.FALSE);
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(STRINGS[4], UserSession.getAppKey());
                    MessageStore.tableExistsAsync(conversationTable).continueWithTask(new ReceiptUpdater(conversationTable, contentValues, n2));
                }
            } else {
                chatMessage.setFromAppKey(string2);
            }
            // If the row was stored as unknown but the factory produced a known type, the type and
            // content columns are rewritten. The next read then takes the normal path.
            if (contentType == ContentType.unknown && chatMessage.getContentType() != ContentType.unknown) {
                int n3 = chatMessage.getId();
                ContentType contentType2 = chatMessage.getContentType();
                ContentValues contentValues = new ContentValues();
                contentValues.put(STRINGS[10], contentType2.toString());
                // These are two separate asynchronous updates, neither awaited nor ordered against
                // the other.
                MessageStore.updateByIdAsync(conversationTable, n3, contentValues);
                MessageStore.updateContentAsync(conversationTable, chatMessage.getId(), chatMessage.getContent());
            }
        }
        return chatMessage;
    }

    /**
     * Adds the caller's target and conversation type, which the table rows do not hold.
     */
    private static ChatMessage readMessage(String conversationTable, Cursor cursor, Object user, ConversationType conversationType) {
        ChatMessage chatMessage = MessageStore.buildMessage(conversationTable, cursor);
        if (chatMessage == null) {
            return null;
        }
        chatMessage.setTargetInfo(user);
        chatMessage.setTargetType(conversationType);
        return chatMessage;
    }

    /**
     * A null where clause removes every row but keeps the table.
     */
    public static Boolean deleteAllMessages(String conversationTable) {
        if (MessageStore.tableExists(conversationTable).booleanValue()) {
            return DatabaseHelper.delete(conversationTable, null, null);
        }
        Logger.warn(STRINGS[16], STRINGS[44]);
        return false;
    }

    /**
     * The synchronous single-message save. Unlike saveMessages it does not check the user or
     * throw: it returns 0 when the table is missing, the existing local id on a server-id match,
     * and otherwise whatever the insert returned.
     */
    public static Long saveMessage(ChatMessage chatMessage, String tableName) {
        ContentValues contentValues = MessageStore.toContentValues(chatMessage);
        long l = 0L;
        if (MessageStore.tableExists(tableName).booleanValue()) {
            int n = 0L != chatMessage.getServerMessageId() ? MessageStore.findLocalId(chatMessage.getServerMessageId(), tableName) : 0;
            if (n != 0) {
                l = n;
            } else {
                long l2 = DatabaseHelper.insert(tableName, contentValues, 4);
                l = l2;
            }
            chatMessage.setId((int)l);
        } else {
            Logger.warn(STRINGS[16], STRINGS[24]);
        }
        return l;
    }

    /**
     * Builds the SQL from text with n appended after STRINGS[28] and collects STRINGS[13], the
     * column toContentValues fills from getCreateTime. A missing table gives an empty list.
     */
    public static List<Long> queryCreateTimes(int n, String tableName) {
        String string;
        ArrayList<Long> arrayList = new ArrayList<Long>();
        if (MessageStore.tableExists(tableName).booleanValue()) {
            string = STRINGS[26] + tableName + STRINGS[28] + n;
            Cursor cursor = DatabaseHelper.rawQuery(string, null);
            boolean bl = cursor != null && cursor.getCount() > 0;
            if (bl) {
                try {
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getLong(cursor.getColumnIndex(STRINGS[13])));
                    }
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
        Logger.debug(STRINGS[16], STRINGS[27] + n + STRINGS[29] + tableName + STRINGS[25] + arrayList);
        return arrayList;
    }

    /**
     * Appends to the caller's list and closes the cursor in every case. Rows are added in cursor
     * order, one per readMessage result.
     */
    private static <T extends Message> List<T> readMessages(Cursor cursor, List<T> list, String conversationTable, Object user, ConversationType conversationType) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    list.add((T)MessageStore.readMessage(conversationTable, cursor, user, conversationType));
                }
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public static <T extends Message> List<T> getMessagesPageReverse(ArrayList<T> arrayList, int n, int n2, Object user, ConversationType conversationType, String tableName) {
        return (List<T>)MessageStore.queryPage(arrayList, STRINGS[47], n, n2, user, conversationType, tableName);
    }

    /**
     * Reads every row, ordered by STRINGS[33], into the caller's list. A missing table leaves the
     * list as it was passed in.
     */
    public static <T extends Message> List<T> getAllMessages(ArrayList<T> list, Object user, ConversationType conversationType, String tableName) {
        if (MessageStore.tableExists(tableName).booleanValue()) {
            MessageStore.readMessages(DatabaseHelper.query(tableName, null, null, null, STRINGS[33], null), list, tableName, user, conversationType);
            return list;
        }
        Logger.warn(STRINGS[16], STRINGS[41]);
        return list;
    }

    /**
     * The raw SQL is assembled from the table name, the order clause and the two ints, appended as
     * text with n2 before n.
     */
    private static <T extends Message> List<T> queryPage(ArrayList<T> arrayList, String orderByClause, int n, int n2, Object user, ConversationType conversationType, String tableName) {
        if (MessageStore.tableExists(tableName).booleanValue()) {
            String string = STRINGS[37] + tableName + STRINGS[35] + orderByClause + STRINGS[39] + n2 + STRINGS[38] + n;
            Cursor cursor = DatabaseHelper.rawQuery(string, null);
            MessageStore.readMessages(cursor, arrayList, tableName, user, conversationType);
        } else {
            Logger.warn(STRINGS[16], STRINGS[36]);
        }
        return arrayList;
    }

    /**
     * Orders by STRINGS[21] and keeps only the first row returned.
     */
    public static ChatMessage getFirstMessage(Object user, ConversationType conversationType, String tableName) {
        if (MessageStore.tableExists(tableName).booleanValue()) {
            String string = STRINGS[21];
            String string2 = "";
            return MessageStore.readFirstMessage(DatabaseHelper.query(tableName, null, null, null, string, string2), tableName, user, conversationType);
        }
        Logger.warn(STRINGS[16], STRINGS[20]);
        return null;
    }

    /**
     * Writes only when l2 is later than the stored time. For example, stored 100 and l2 150
     * updates the row, while l2 100 returns false. A missing row gives a baseline of 0, so any
     * positive l2 reaches updateByServerId.
     */
    public static boolean updateUnreceipt(String conversationTable, long l, int n, long l2) {
        if (l2 > MessageStore.queryUnreceiptMtime(l, conversationTable)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(STRINGS[1], n);
            contentValues.put(STRINGS[3], l2);
            return MessageStore.updateByServerId(conversationTable, l, contentValues);
        }
        return false;
    }

    /**
     * Rewrites only the STRINGS[13] time of the row whose STRINGS[17] value equals n.
     */
    public static boolean updateCreateTime(String conversationTable, int n, long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[13], l);
        return MessageStore.updateById(conversationTable, n, contentValues);
    }

    /**
     * Sets the server id of a row found by local id. Afterwards findLocalId and updateByServerId
     * can match that row.
     */
    public static boolean updateServerMessageId(String conversationTable, int n, Long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[5], l);
        return MessageStore.updateById(conversationTable, n, contentValues);
    }
}
