/*
 * Reads and writes conversation rows in a local SQLite table through DatabaseHelper, turning
 * CachedConversation objects into ContentValues and turning cursor rows back into conversation
 * objects. Rows are matched by conversation type and target id, plus the target app key for types
 * other than group and chatroom; whereClause and buildArgs build the matching clause and its
 * arguments and must always be used as a pair. getOrCreateConversation checks ConversationManager
 * under LOCK and builds a new object only when that lookup finds none. It then resolves the new
 * object's title and avatar from the user or group caches and stores it either through an async
 * count-then-write chain or a synchronous count-then-update-or-insert. Every cursor helper closes
 * its cursor on all paths, including a null or empty result.
 */
package app.message.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.message.auth.session.UserSession;
import app.message.core.log.Logger;
import app.message.core.stats.Analytics;
import app.message.core.task.ResultCallback;
import app.message.core.task.Task;
import app.message.store.cache.ConversationManager;
import app.user.store.GroupInfoCache;
import app.message.store.cache.UserInfoStore;
import app.message.store.db.KeyFormatter;
import app.message.store.model.CachedConversation;
import app.message.store.model.CachedUserInfo;
import app.message.store.model.ChatMessage;
import app.group.model.ConversationImpl;
import app.message.store.model.GroupInfo;
import app.im.util.ConfigHelper;
import app.message.store.util.SqlUtils;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationDao{

    /**
     * Text table filled once in the static initializer; every SQL fragment, column name, log tag
     * and log message in this class is read from it by index, so the indices used below must stay
     * aligned with the table.
     */
    private final static String[] STRINGS;
    /**
     * Guards the cache lookup and creation in getOrCreateConversation, so two threads cannot both
     * miss the cache and each build and store the same conversation.
     */
    private final static Object LOCK;

    static {
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                ""
        };
        // Sized to match the encoded table; the loop reads encoded[n] for every index of decoded,
        // so both arrays must keep the same length.
        String[] decoded = new String[61];
        for (int n = 0; n < decoded.length; n++) {
            decoded[n] = decode(encoded[n]);
        }
        STRINGS = decoded;
        LOCK = new Object();
    }

    // each character is XOR-ed with a key that repeats every five characters
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        int i = 0;
        do {
            char c = cs[i];
            switch (i % 5) {
                case 0: c = (char) (c ^ 0x46); break;
                case 1: c = (char) (c ^ 0x8); break;
                case 2: c = (char) (c ^ 0x12); break;
                case 3: c = (char) (c ^ 0x9); break;
                default: c = (char) (c ^ 0x25);
            }
            cs[i] = c;
            i++;
        } while (i < cs.length);
        // Interned so equal entries share one canonical String instance.
        return new String(cs).intern();
    }

    /**
     * Starts from the statement in STRINGS[16] and appends STRINGS[15] plus the clause only when
     * the clause is non-empty; paramArgs must supply one value per placeholder in s.
     */
    public static int countRows(String s, String[] paramArgs) {
        StringBuilder sb = new StringBuilder(STRINGS[16]);
        if (!TextUtils.isEmpty(s)) {
            sb.append(STRINGS[15]).append(s);
        }
        return readCount(DatabaseHelper.rawQuery(sb.toString(), paramArgs));
    }
    /**
     * Reads the integer column named by STRINGS[18] from each row, so when several rows come back
     * the last row's value wins; returns 0 for a null or empty cursor, and the cursor is closed in
     * every case.
     */
    static int readCount(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex(STRINGS[18]);
                    count = cursor.getInt(index);
                }
            } finally {
                cursor.close();
            }

        } else if (cursor != null) {
            cursor.close();
        }
        Logger.debug(STRINGS[6], STRINGS[17] + count);
        return count;
    }

    /**
     * Maps the conversation fields to columns; the avatar column is only set when the file exists,
     * so an update built from these values leaves an existing avatar path untouched.
     */
    private static ContentValues toContentValues(final CachedConversation conversation) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[21], conversation.getId());
        values.put(STRINGS[27], conversation.getType().toString());
        values.put(STRINGS[25], conversation.getTargetId());
        values.put(STRINGS[8], conversation.getUnReadMsgCnt());
        values.put(STRINGS[14], conversation.getSummary());
        values.put(STRINGS[20], conversation.getTitle());
        values.put(STRINGS[23], conversation.getTargetAppKey());
        values.put(STRINGS[26], conversation.getSortTime());
        values.put(STRINGS[22], conversation.getExtra());

        File avatarFile = conversation.getAvatarFile();
        if (avatarFile != null && avatarFile.exists()) {
            values.put(STRINGS[24], avatarFile.getAbsolutePath());
        }
        // The cast requires getLatestMessage to return a ChatMessage when it is not null.
        ChatMessage message = (ChatMessage) conversation.getLatestMessage();

        if (message != null) {
            values.put(STRINGS[1], message.getContentType().toString());
            // Only text messages store their text; every other content type stores an empty string
            // in the same column, so the column is never left out.
            if (message.getContentType().compareTo(ContentType.text) == 0) {
                TextContent content = (TextContent) message.getContent();
                values.put(STRINGS[0], content.getText());
            } else {
                values.put(STRINGS[0], "");
            }
            values.put(STRINGS[2], message.getCreateTime());

        } else {
            // Without a latest message the row records text type, empty text and the
            // conversation's own lastMsgDate as its time.
            values.put(STRINGS[1], ContentType.text.toString());
            values.put(STRINGS[0], "");
            values.put(STRINGS[2], conversation.getLastMsgDate());
        }
        return values;
    }

    /**
     * Asynchronous update of the rows matched by type and target; resolves to FALSE without
     * touching the database when not initialised or when targetId is null. For group and chatroom
     * types targetAppKey is not part of the match, so it may be null.
     */
    public static Task<Boolean> updateValues(ConversationType type, String targetId, String targetAppKey, ContentValues values) {
        if (!ConfigHelper.checkInitialized(STRINGS[13])) {
            return Task.completed(Boolean.FALSE);
        }

        if (targetId == null) {
            Logger.warn(STRINGS[6], STRINGS[12] + type + STRINGS[7] + targetId);
            return Task.completed(Boolean.FALSE);
        }
        return DatabaseHelper.updateAsync(STRINGS[3], values, whereClause(type), buildArgs(type, targetId, targetAppKey));
    }

    /**
     * Text and prompt messages contribute their text, other types store an empty string; a null
     * message resets the type to text and the text to empty but leaves the stored time column
     * unchanged.
     */
    public static Task<Boolean> updateLastMessage(ConversationType type, String targetId, String targetAppKey, Message lastMessage) {
        ContentValues values = new ContentValues();
        String text = "";

        if (lastMessage != null) {
            values.put(STRINGS[1], lastMessage.getContentType().toString());
            if (ContentType.text == lastMessage.getContentType()) {
                text = ((TextContent) lastMessage.getContent()).getText();
            } else if (ContentType.prompt == lastMessage.getContentType()) {
                text = ((PromptContent) lastMessage.getContent()).getPromptText();
            }
            values.put(STRINGS[0], text);
            values.put(STRINGS[2], lastMessage.getCreateTime());
        } else {
            values.put(STRINGS[1], ContentType.text.toString());

            values.put(STRINGS[0], "");
        }
        return updateValues(type, targetId, targetAppKey, values);
    }
    /**
     * Uses no explicit title, the corrected current time as the last-message date and create set
     * to true, which selects the asynchronous write.
     */
    public static CachedConversation getOrCreateConversation(ConversationType type, String targetId, String targetAppKey) {
        return getOrCreateConversation(type, targetId, targetAppKey, null, ConfigHelper.getCorrectedTime(), true);
    }
    /**
     * Returns null when not ready, when type is null, when targetId is empty, or when a group or
     * chatroom id is not numeric; for example a group target "12a" fails Long.parseLong and yields
     * null.
     */
    public static CachedConversation getOrCreateConversation(final ConversationType type, final String targetId, final String targetAppKey, final String extra, final long lastMsgDate, boolean create) {
        if (!ConfigHelper.checkReadyForCallback(STRINGS[42], null)) {
            return null;
        }

        if (type == null || TextUtils.isEmpty(targetId)) {
            Logger.info(STRINGS[6], STRINGS[46] + type + STRINGS[44] + targetId);
            return null;
        }

        // resolveTitle later parses group ids with Long.parseLong, so checking the id here keeps
        // that parse from throwing for new conversations.
        if ((type == ConversationType.group || type == ConversationType.chatroom) ) {
            try {
                Long.parseLong(targetId);
            }catch (NumberFormatException e) {
                Logger.error(STRINGS[6], STRINGS[36], e);
                return null;
            }
        }

        String appKey = targetAppKey;
        // Single conversations with no app key take the session app key, so the cache lookup and
        // the stored row use the same three-part key.
        if (ConversationType.single == type && TextUtils.isEmpty(targetAppKey)) {
            appKey = UserSession.getAppKey();
        }
        // Lookup and creation happen in one critical section; a conversation found by the manager
        // is returned as is, with no database write.
        synchronized (LOCK) {
            CachedConversation conversation = ConversationManager.getInstance().getOrCreateConversationInternal(type, targetId, appKey);

            if (conversation == null) {
                if (type == ConversationType.single || type == ConversationType.group) {
                    conversation = new CachedConversation();
                    conversation.setType(type);
                    conversation.setTargetId(targetId);
                    conversation.setLastMsgDate(lastMsgDate);
                    conversation.setTargetAppKey(appKey);

                    // Both keys come from the same hashKey call; for target "alice" and app key
                    // "k" each is the absolute hash code of "alicek", and the prefixes STRINGS[43]
                    // and STRINGS[32] are what tell the summary and the draft apart.
                    String summaryKey = hashKey(conversation.getTargetId(), conversation.getTargetAppKey());
                    String draftKey = hashKey(conversation.getTargetId(), conversation.getTargetAppKey());

                    conversation.setSummary(STRINGS[43] + summaryKey);
                    conversation.setDraft(STRINGS[32] + draftKey);
                    Logger.debug(STRINGS[6], STRINGS[39] + conversation.getKey());
                    String summaryName = conversation.getSummary();
                    // The statement text is assembled around the summary value, so it must be set
                    // before this line; the next statement is built by KeyFormatter from the
                    // conversation key.
                    DatabaseHelper.executeSql(STRINGS[37] + summaryName + STRINGS[41]);
                    DatabaseHelper.executeSql(KeyFormatter.format(conversation.getKey()));
                } else if (type == ConversationType.chatroom) {
                    // Chatroom conversations get no app key, summary or draft, and run no extra
                    // SQL.
                    conversation = new ConversationImpl();
                    conversation.setType(type);
                    conversation.setTargetId(targetId);
                    conversation.setLastMsgDate(lastMsgDate);
                }
                // Any title passed in as extra takes priority over cached user or group names.
                resolveTitle(conversation, extra);
                // When create is true the write runs through the async task chain; otherwise the
                // count and the insert or update run on the calling thread while LOCK is still
                // held.
                if (create) {
                    upsertConversationAsync(conversation);
                } else {
                    upsertConversation(conversation);
                }
            }
            return conversation;
        }
    }
    /**
     * Counts matching rows with an async raw query and hands the chained result to UpdateCallback
     * together with the prepared values and the conversation. When not initialised, or when type
     * or target is missing, the callback instead receives a task already completed with FALSE.
     */
    private static void upsertConversationAsync(CachedConversation conversation) {
        final ContentValues values = toContentValues(conversation);
        ConversationType type = conversation.getType();
        String targetId = conversation.getTargetId();
        String targetAppKey = conversation.getTargetAppKey();

        Task task;
        if (!ConfigHelper.checkInitialized(STRINGS[40])) {
            task = Task.completed(Boolean.FALSE);
        } else if (type != null && targetId != null) {
            String where = whereClause(type);
            String[] args = buildArgs(type, targetId, targetAppKey);
            String sql = STRINGS[16];
            // Assembles the same count statement as countRows, but runs it through rawQueryAsync
            // before applying the CursorMapper and ErrorCallback continuations.
            task = DatabaseHelper.rawQueryAsync(!TextUtils.isEmpty(where) ? sql + STRINGS[15] + where : sql, args).continueWith(new CursorMapper()).continueWith(new ErrorCallback());
        } else {
            Logger.warn(STRINGS[6], STRINGS[45] + type + STRINGS[44] + targetId + STRINGS[49] + targetAppKey);
            task = Task.completed(Boolean.FALSE);
        }

        task.whenComplete(new UpdateCallback(values, conversation));
    }
    /**
     * Synchronous variant of the write. When at least one row matches type and target it updates
     * by the clause in STRINGS[48], using the conversation id as the only argument. Otherwise,
     * including when not initialised or when type or target is null, update stays false and the
     * insert branch runs.
     */
    private static void upsertConversation(CachedConversation conversation) {
        ContentValues values = toContentValues(conversation);
        ConversationType type = conversation.getType();
        String targetId = conversation.getTargetId();
        String targetAppKey = conversation.getTargetAppKey();

        boolean update = false;
        if (ConfigHelper.checkInitialized(STRINGS[47])) {
            if (type != null && targetId != null) {
                update = (countRows(whereClause(type), buildArgs(type, targetId, targetAppKey)) > 0);
            } else {
                Logger.warn(STRINGS[6], STRINGS[38] + type + STRINGS[44] + targetId + STRINGS[49] + targetAppKey);
            }
        }

        if (update) {
            DatabaseHelper.update(STRINGS[3], values, STRINGS[48], new String[]{
                    conversation.getId()
            });

        } else {
            DatabaseHelper.insert(STRINGS[3], values, 4);
        }
    }

    /**
     * Group and chatroom rows match on two columns and every other type on three; buildArgs
     * returns arrays of the same lengths, so the placeholders line up.
     */
    private static String whereClause(ConversationType type) {
        String where;
        if (ConversationType.group == type || ConversationType.chatroom == type) {
            where = SqlUtils.buildWhere(STRINGS[27], STRINGS[25]);
        } else {
            where = SqlUtils.buildWhere(STRINGS[27], STRINGS[25], STRINGS[23]);
        }
        return where;
    }

    /**
     * Returns the absolute value of the hash code of targetId and targetAppKey joined as strings;
     * because of string concatenation a null part contributes the text "null".
     */
    public static String hashKey(String targetId, String targetAppKey) {
        Logger.debug(STRINGS[6], STRINGS[9] + targetId + STRINGS[11] + targetAppKey);
        Logger.debug(STRINGS[6], STRINGS[10] + String.valueOf(Math.abs((targetId + targetAppKey).hashCode())));
        return String.valueOf(Math.abs((targetId + targetAppKey).hashCode()));
    }

    /**
     * Reads only the column that toContentValues fills from getSummary, so the result lists each
     * stored row's summary value.
     */
    public static List<String> listKeys() {
        Cursor cursor = DatabaseHelper.query(STRINGS[3], new String[] { STRINGS[14] }, null, null, null, null);
        return readKeys(cursor);
    }

    /**
     * Returns an empty list for a null or empty cursor; a row with a null value in the column adds
     * null to the list.
     */
    private static List<String> readKeys(Cursor cursor) {
        List<String> keys = new ArrayList<String>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex(STRINGS[14]));
                    keys.add(key);
                }
            } finally {
                cursor.close();
            }

        } else if (cursor != null) {
            cursor.close();
        }
        return keys;
    }

    /**
     * Appends to the caller's list and returns that same list; the cast to T is unchecked, so the
     * caller's element type must accept the CachedConversation or ConversationImpl that
     * buildConversation returns.
     */
    private static <T extends Conversation> List<T> fillConversations(final Cursor cursor, final List<T> conversations) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    T conversation = (T) buildConversation(cursor);
                    conversations.add(conversation);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return conversations;
    }
    /**
     * Loads every row, ordered by STRINGS[19], into the list passed in as callback.
     */
    public static <T extends Conversation> List<T> load(final List<T> callback) {
        Cursor cursor = DatabaseHelper.query(STRINGS[3], null, null, null, STRINGS[19], null);
        return fillConversations(cursor, callback);
    }
    /**
     * Chooses the title by priority: an explicit title first, then cached data, then the target
     * id. Single conversations use the note name, then the nickname; groups use the group name,
     * then the display name. The avatar path is set only when the cached user or group has an
     * existing avatar file.
     */
    private static void resolveTitle(CachedConversation conversation, String title) {
        ConversationType type = conversation.getType();
        String targetId = conversation.getTargetId();
        String appKey = conversation.getTargetAppKey();
        File avatarFile = null;

        if (ConversationType.single == type) {
            CachedUserInfo cachedUserInfo = UserInfoStore.getInstance().getUserByKey(targetId, appKey);
            if (cachedUserInfo != null) {
                avatarFile = cachedUserInfo.getAvatarFile();
                if (!TextUtils.isEmpty(title)){
                    Logger.debug(STRINGS[6], STRINGS[54] + title);
                    conversation.setTitle(title);
                } else if (!TextUtils.isEmpty(cachedUserInfo.getNotename())) {
                    Logger.debug(STRINGS[6], STRINGS[59] + cachedUserInfo.getNotename());
                    conversation.setTitle(title = cachedUserInfo.getNotename());
                } else if (!TextUtils.isEmpty(cachedUserInfo.getNickname())) {
                    Logger.debug(STRINGS[6], STRINGS[52] + cachedUserInfo.getNickname());
                    conversation.setTitle(title = cachedUserInfo.getNickname());
                } else {
                    Logger.debug(STRINGS[6], STRINGS[56]);
                    conversation.setTitle(targetId);
                }
            } else {
                if (!TextUtils.isEmpty(title)){
                    Logger.debug(STRINGS[6], STRINGS[54] + title);
                    conversation.setTitle(title);
                } else {
                    Logger.debug(STRINGS[6], STRINGS[60]);
                    conversation.setTitle(targetId);
                }
            }
        } else if (ConversationType.group == type){
            // Throws NumberFormatException for a non-numeric id; getOrCreateConversation checks
            // group ids before calling, while buildConversation passes ids as read from the table.
            long groupId = Long.parseLong(conversation.getTargetId());
            GroupInfoCache groupInfoCache = GroupInfoCache.getInstance();
            GroupInfo groupInfo = groupInfoCache.getGroup(groupId);
            if (groupInfo != null) {
                avatarFile = groupInfo.getAvatarFile();
            }
            if (!TextUtils.isEmpty(title)){
                Logger.debug(STRINGS[6], STRINGS[54] + title);
                conversation.setTitle(title);
            } else if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                Logger.debug(STRINGS[6], STRINGS[58] + groupInfo.getGroupName());
                conversation.setTitle(title = String.valueOf(groupInfo.getGroupName()));
            } else if (groupInfo == null) {
                Logger.debug(STRINGS[6], STRINGS[55]);
                conversation.setTitle(targetId);
            } else {
                Logger.debug(STRINGS[6], STRINGS[53]);
                // Reached only when group info exists but its name is empty and no explicit title
                // was given, so getDisplayName receives that empty or null title.
                conversation.setTitle(title = groupInfo.getDisplayName(title));
            }
        } else if (ConversationType.chatroom == type) {
            if (TextUtils.isEmpty(title)){
                conversation.setTitle(targetId);
            } else {
                Logger.debug(STRINGS[6], STRINGS[54] + title);
                conversation.setTitle(title);
            }
        }
        if (avatarFile != null && avatarFile.exists()) {
            Logger.debug(STRINGS[6], STRINGS[57] + avatarFile.getAbsolutePath());
            conversation.setAvatarPath(avatarFile.getAbsolutePath());
        }
    }
    /**
     * Synchronous, unlike the Task-returning updates; it returns the boolean from
     * updateConversation.
     */
    public static boolean updateExtra(final ConversationType type, final String targetId,final String targetAppKey, final String extra) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[22], extra);
        return updateConversation(type, targetId, targetAppKey, values);
    }

    /**
     * Reads the column that toContentValues fills from getUnReadMsgCnt, from rows matched by type
     * and target.
     */
    public static int countUnread(final ConversationType type, final String targetId, final String targetAppKey) {
        Cursor cursor = DatabaseHelper.query(STRINGS[3], new String[] {STRINGS[8]}, whereClause(type), buildArgs(type, targetId, targetAppKey), null, null);
        return readUnreadCount(cursor);
    }

    public static Task<Boolean> updateAvatarPath(ConversationType type, String targetId, String targetAppKey, String avatarPath) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[24], avatarPath);
        return updateValues(type, targetId, targetAppKey, values);
    }

    /**
     * Rebuilds a conversation from the current cursor row without moving the cursor.
     * ConversationType.valueOf and ContentType.valueOf throw IllegalArgumentException when the
     * stored name matches no constant.
     */
    private static CachedConversation buildConversation(Cursor cursor) {
        CachedConversation conversation = null;
        if (cursor == null) {
            return null;
        }

        String extra = null;
        String targetId = cursor.getString(cursor.getColumnIndex(STRINGS[25]));
        ConversationType conversationType = ConversationType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[27])));

        if (conversationType == ConversationType.single || conversationType == ConversationType.group) {
            conversation = new CachedConversation();
        } else if (conversationType == ConversationType.chatroom) {
            ConversationImpl conversationImpl= new ConversationImpl();
            conversation = conversationImpl;
            // For chatrooms the stored title column is read as extra and passed to resolveTitle as
            // the explicit title, so a saved chatroom title survives reloading instead of falling
            // back to the target id.
            extra = cursor.getString(cursor.getColumnIndex(STRINGS[20]));
        }
        conversation.setId(cursor.getString(cursor.getColumnIndex(STRINGS[21])));
        conversation.setTargetId(targetId);
        conversation.setType(conversationType);

        ContentType contentType = ContentType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[1])));
        conversation.setContentType(contentType);

        conversation.setContentText(cursor.getString(cursor.getColumnIndex(STRINGS[0])));

        conversation.setLastMsgDate(cursor.getLong(cursor.getColumnIndex(STRINGS[2])));
        conversation.setUnreadCount(cursor.getInt(cursor.getColumnIndex(STRINGS[8])));
        conversation.setSummary(cursor.getString(cursor.getColumnIndex(STRINGS[14])));
        conversation.setExtra(cursor.getString(cursor.getColumnIndex(STRINGS[22])));
        String targetAppKey = cursor.getString(cursor.getColumnIndex(STRINGS[23]));
        // A single row stored without an app key gets the session app key in memory. A background
        // update also writes it back to rows matched on type and target id only; the returned task
        // is not awaited and its result is dropped.
        if (TextUtils.isEmpty(targetAppKey) && conversationType == ConversationType.single) {
            UserSession.getAppKey();
            conversation.setTargetAppKey(UserSession.getAppKey());
            if (ConfigHelper.checkInitialized(STRINGS[30])) {
                if (targetId != null) {
                    ContentValues values = new ContentValues();
                    values.put(STRINGS[23], UserSession.getAppKey());
                    DatabaseHelper.updateAsync(STRINGS[3], values, SqlUtils.buildWhere(STRINGS[27], STRINGS[25]),
                            new String[]{ConversationType.single.toString(), targetId});
                } else {
                    Logger.warn(STRINGS[6], STRINGS[28]);
                    Task.completed(Boolean.FALSE);
                }
            } else {
                Task.completed(Boolean.FALSE);
            }
        } else {
            conversation.setTargetAppKey(targetAppKey);
        }

        resolveTitle(conversation, extra);

        // Rebuilds the draft key with the same hashKey formula used at creation, so a reloaded
        // conversation gets the same draft value it had when created.
        String draftKey = hashKey(conversation.getTargetId(), conversation.getTargetAppKey());
        conversation.setDraft(STRINGS[32] + draftKey);

        // Sort time is set after resolveTitle and the draft, and only the loaded object receives
        // it; nothing here writes it back.
        conversation.setSortTime(cursor.getLong(cursor.getColumnIndex(STRINGS[26])));
        Logger.debug(STRINGS[6], STRINGS[29] + conversation.getKey());
        Logger.debug(STRINGS[6], STRINGS[31] + conversation);
        return conversation;

    }

    /**
     * Synchronous counterpart of updateValues; returns false when not initialised or when targetId
     * is null, otherwise the result of DatabaseHelper.update.
     */
    public static boolean updateConversation(ConversationType type, String targetId, String targetAppKey, ContentValues values) {
        if (!ConfigHelper.checkInitialized(STRINGS[35])) {
            return false;
        }

        if (targetId == null) {
            Logger.warn(STRINGS[6], STRINGS[34] + type + STRINGS[7] + targetId);
            return false;
        }
        Logger.debug(STRINGS[6], STRINGS[33] + values);
        return DatabaseHelper.update(STRINGS[3], values, whereClause(type), buildArgs(type, targetId, targetAppKey));
    }

    /**
     * Same pattern as readCount, but for the unread column; the last row's value wins and 0 is
     * returned when there are no rows.
     */
    private static int readUnreadCount(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(STRINGS[8]));
                }
            } finally {
                cursor.close();
            }

        } else  if (cursor != null){
            cursor.close();
        }
        return count;
    }

    /**
     * Sets the stored unread count to 0 asynchronously through updateValues.
     */
    public static Task<Boolean> clearUnreadCount(final ConversationType type, final String targetId, final String targetAppKey) {
        final ContentValues values = new ContentValues();
        values.put(STRINGS[8], 0);
        return updateValues(type, targetId, targetAppKey, values);
    }

    public static Task<Boolean> updateTitle(ConversationType type, String targetId, String targetAppKey, String title) {
        final ContentValues values = new ContentValues();
        values.put(STRINGS[20], title);
        return updateValues(type, targetId, targetAppKey, values);
    }

    /**
     * With a type and target, returns the delete task continued so that, when the delete reported
     * true and filePath is not null, the file is removed and a delete event is tracked. That
     * continuation always resolves to TRUE. With a null type or target it only logs and returns a
     * task completed with FALSE.
     */
    public static Task<Boolean> deleteConversation(final ConversationType type, final String targetId, final String targetAppKey, final String filePath) {
        if (type != null && targetId != null) {
            Task task = DatabaseHelper.deleteAsync(STRINGS[3], whereClause(type), buildArgs(type, targetId, targetAppKey));
            return task.continueWith(new ResultCallback() {
                @Override
                public Object apply(Task task) {
                    if ((Boolean) task.getResult() && filePath != null) {
                        FileCache.delete(filePath);
                        Analytics.trackEvent(UnreadCounter.EVENT_DELETE_CONVERSATION, String.valueOf(ClientConfig.getUserId()), type.toString(), targetId, targetAppKey);
                    }
                    return Boolean.TRUE;
                }
            });
        } else {
            Logger.warn(STRINGS[6], STRINGS[5] + type + STRINGS[7] + targetId + STRINGS[4] + targetAppKey);
        }
        return Task.completed(Boolean.FALSE);
    }

    /**
     * Maps only the first row, so when several rows match, the ordering chosen by the caller
     * decides which one is returned.
     */
    private static CachedConversation firstConversation(Cursor cursor) {
        CachedConversation conv = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToFirst()) {
                    conv = buildConversation(cursor);
                }
            } finally {
                cursor.close();
            }

        } else if (cursor != null) {
            cursor.close();
        }
        return conv;
    }

    /**
     * Returns null when type or targetId is null or the store is not initialised; otherwise it
     * returns the first matching row in STRINGS[19] order, or null when nothing matches.
     */
    public static CachedConversation findConversation(ConversationType type, String targetId, String targetAppKey) {
        CachedConversation conversation = null;

        if (type == null || targetId == null) {
            Logger.warn(STRINGS[6], STRINGS[50] + type + STRINGS[44] + targetId + STRINGS[49] + targetAppKey);
            return conversation;
        }

        String whereClause = whereClause(type);
        String [] args = buildArgs(type, targetId, targetAppKey);
        if (!ConfigHelper.checkInitialized(STRINGS[51])) {
            return conversation;
        }
        Cursor cursor = DatabaseHelper.query(STRINGS[3], null, whereClause, args, STRINGS[19], null);
        return firstConversation(cursor);
    }

    /**
     * Produces the values for whereClause's placeholders in the same order; for example a single
     * target "alice" with app key "k" gives {type.toString(), "alice", "k"}, and group target "42"
     * gives {type.toString(), "42"}. type must not be null because toString is called on it.
     */
    private static String[] buildArgs(ConversationType type, String targetId, String targetAppKey) {
        return ConversationType.group != type && ConversationType.chatroom != type ? new String[]{type.toString(), targetId, targetAppKey} : new String[]{type.toString(), targetId};
    }
}
