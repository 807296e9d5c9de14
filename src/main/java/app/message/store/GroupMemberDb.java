/*
 * Keeps the members of each group in a table of its own, named from the group id by getTableName,
 * and offers reads, upserts, owner changes, nickname and flag updates and deletes on it. Most
 * methods first check tableExists on that name and log and return null, 0 or false when the table
 * is absent. Reads turn cursor rows into GroupMemberDetail objects through readMember and close
 * every cursor they open. Adding members and changing the owner run as tasks passed to
 * DatabaseHelper.runInTransaction, whose Boolean result is turned into false when it is null.
 */
package app.message.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.message.base.log.Logger;
import app.message.store.model.GroupMemberDetail;
import app.message.store.schema.Schemas;
import app.im.util.ConfigHelper;
import app.message.store.util.SqlUtils;
import app.message.sync.task.TaskContext;

import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.GroupMemberInfo;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class GroupMemberDb {
    // Encoded string table, XOR-decoded once when the class is loaded.
    private static final String[] STRINGS = decode(new String[]{
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
    }, 86, 83, 59, 21, 82);

    // Each character is XORed with the five key values in turn.
    private static String[] decode(String[] table, int k0, int k1, int k2, int k3, int k4) {
        // The five key values are used in turn by character index, so for example the character at
        // index 7 uses k2 because 7 % 5 is 2. The array passed in is changed in place and then
        // returned.
        for (int n = 0; n < table.length; n++) {
            final char[] chars = table[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                final int shift;
                switch (i % 5) {
                    case 0:
                        shift = k0;
                        break;
                    case 1:
                        shift = k1;
                        break;
                    case 2:
                        shift = k2;
                        break;
                    case 3:
                        shift = k3;
                        break;
                    default:
                        shift = k4;
                        break;
                }
                chars[i] = (char) (chars[i] ^ shift);
            }
            // Each decoded entry is interned, so it becomes the same String instance as any equal
            // interned string.
            table[n] = new String(chars).intern();
        }
        return table;
    }

    /**
     * Only runs the statement when the table exists, so clearing a group with no table does
     * nothing and reports nothing.
     */
    public static void clearTable(final long groupId) {
        final String table = getTableName(groupId);
        if (tableExists(table)) {
            DatabaseHelper.execSql(STRINGS[6] + table);
        }
    }

    /**
     * Passes no where clause and no arguments, so every row goes while the table stays in place
     * for later inserts.
     */
    public static boolean deleteGroup(final long groupId) {
        final String table = getTableName(groupId);
        if (tableExists(table)) {
            return DatabaseHelper.deleteRows(table, null, null);
        }
        Logger.debug(STRINGS[5], STRINGS[19]);
        return false;
    }

    /**
     * Returns null when the helper is not initialized or the table is absent, and an empty map
     * when the table has no rows. The map is keyed by uid in cursor order.
     */
    public static Map<Long, GroupMemberDetail> getMembers(final long groupId) {
        if (!ConfigHelper.checkInitialized(STRINGS[12])) {
            return null;
        }
        final String table = getTableName(groupId);
        if (tableExists(table)) {
            return readMembers(groupId, DatabaseHelper.query(table, null, null, null, null, null));
        }
        Logger.error(STRINGS[5], STRINGS[11]);
        return null;
    }

    /**
     * The user id is bound as the only query argument. Null comes back when no row matches, as
     * well as when the helper is not initialized or the table is absent.
     */
    public static GroupMemberDetail getMember(final long groupId, final long userId) {
        if (!ConfigHelper.checkInitialized(STRINGS[2])) {
            return null;
        }
        final String table = getTableName(groupId);
        if (tableExists(table)) {
            final Cursor cursor = DatabaseHelper.rawQuery(STRINGS[4] + table + STRINGS[1],
                    new String[]{String.valueOf(userId)});
            return readFirstMember(groupId, cursor);
        }
        Logger.error(STRINGS[5], STRINGS[3]);
        return null;
    }

    /**
     * Ids keep their row order, and a repeated id appears once because the result is a
     * LinkedHashSet.
     */
    public static Set<Long> getMemberIds(final long groupId) {
        if (!ConfigHelper.checkInitialized(STRINGS[14])) {
            return null;
        }
        final String table = getTableName(groupId);
        if (tableExists(table)) {
            final Cursor cursor = DatabaseHelper.rawQuery(STRINGS[15] + table, null);
            return readUserIds(cursor);
        }
        Logger.error(STRINGS[5], STRINGS[16]);
        return null;
    }

    /**
     * The owner type value is bound as the query argument and only the first matching row is read.
     * A result of 0 can mean the helper is not initialized, there is no table, or no row has the
     * owner type.
     */
    public static long getOwnerId(final long groupId) {
        if (!ConfigHelper.checkInitialized(STRINGS[25])) {
            return 0;
        }
        final String table = getTableName(groupId);
        if (tableExists(table)) {
            final String sql = STRINGS[15] + table + STRINGS[23];
            final Cursor cursor = DatabaseHelper.rawQuery(sql,
                    new String[] {String.valueOf(GroupMemberInfo.Type.group_owner.getValue())});
            return readFirstLong(cursor);
        }
        Logger.error(STRINGS[5], STRINGS[24]);
        return 0;
    }

    /**
     * Promotes newOwnerId first and demotes oldOwnerId only if that promotion succeeded. For
     * example updateOwner(g, 0, 42) marks 42 as owner and skips the demotion step, because 0 is
     * not greater than 0.
     */
    public static boolean updateOwner(final long groupId, final long oldOwnerId, final long newOwnerId) {
        final Boolean value = DatabaseHelper.runInTransaction(new DatabaseHelper.DbTask() {
            // This task decodes its own small table with its own five keys, once per task
            // instance.
            private final String[] strings = decode(new String[]{"", "", "", ""}, 74, 47, 57, 87, 95);

            @Override
            public Object execute(TaskContext context) {
                final String table = getTableName(groupId);
                boolean ok = false;
                if (tableExists(table)) {
                    final ContentValues values = new ContentValues();
                    values.put(strings[3], GroupMemberInfo.Type.group_owner.getValue());
                    ok = DatabaseHelper.updateRows(table, values, strings[1], new String[]{String.valueOf(newOwnerId)});
                    // A failed promotion returns false before the old owner is touched, and an old
                    // id of 0 or below means there is no one to demote.
                    if (!ok || oldOwnerId <= 0) {
                        return ok;
                    }
                    values.clear();
                    values.put(strings[3], GroupMemberInfo.Type.group_member.getValue());
                    ok = DatabaseHelper.updateRows(table, values, strings[1], new String[]{String.valueOf(oldOwnerId)});
                } else {
                    Logger.debug(strings[0], strings[2]);
                }
                return ok;
            }
        });
        // A null result from the transaction counts as failure.
        return (value != null) && (Boolean) value;
    }

    /**
     * A null or empty id list is rejected before the initialization check. The same values are
     * applied to every row whose id column is in the list, and null is passed as the arguments
     * because inClause builds the whole condition.
     */
    public static boolean updateMembers(final long groupId, Collection<Long> memberIds, ContentValues values) {
        if (memberIds == null || memberIds.isEmpty()) {
            Logger.warn(STRINGS[5], STRINGS[9]);
            return false;
        }
        if (!ConfigHelper.checkInitialized(STRINGS[7])) {
            return false;
        }
        final String table = getTableName(groupId);
        if (tableExists(table)) {
            return DatabaseHelper.updateRows(table, values, SqlUtils.inClause(STRINGS[0], memberIds), null);
        }
        Logger.error(STRINGS[5], STRINGS[8]);
        return false;
    }

    /**
     * Unlike the getters, this method does not check initialization first.
     */
    public static boolean updateNickname(final long groupId, final long memberId, final String nickname) {
        final String table = getTableName(groupId);
        if (!tableExists(table)) {
            Logger.error(STRINGS[5], STRINGS[18]);
            return false;
        }

        final ContentValues values = new ContentValues();
        values.put(STRINGS[17], nickname);
        return DatabaseHelper.updateRows(table, values, SqlUtils.equalsClause(STRINGS[0]), new String[]{String.valueOf(memberId)});
    }

    /**
     * Takes a table name, not a group id, and does not check that the table exists, so the caller
     * must check. The cursor is closed on both the found and the not-found paths.
     */
    static boolean hasMember(final long userId, final String table) {
        final Cursor cursor = DatabaseHelper.query(table, new String[]{STRINGS[10]}, SqlUtils.equalsClause(STRINGS[0]),
                new String[]{String.valueOf(userId)}, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Upserts each member inside one transaction. A null collection makes the task return null, so
     * the method returns false. An empty collection with no table creates nothing, leaves the loop
     * empty and still returns true.
     */
    public static boolean addMembers(final long groupId, final Collection<GroupMemberDetail> members) {
        final Boolean ok = DatabaseHelper.runInTransaction(new DatabaseHelper.DbTask() {
            private final String[] strings = decode(new String[]{"", ""}, 89, 85, 4, 16, 57);

            @Override
            public Object execute(TaskContext context) throws JMessageException {
                return updateMembers();
            }

            private Boolean updateMembers() throws JMessageException {
                if (members == null) {
                    return null;
                }
                final String table = getTableName(groupId);
                if (!tableExists(table)) {
                    if (!members.isEmpty()) {
                        // The table is created only when there is at least one member to write
                        // into it.
                        DatabaseHelper.execSql(Schemas.GroupTables.create(table));
                    }
                }
                for (final GroupMemberDetail member : members) {
                    final ContentValues values = toContentValues(member);

                    // A member that is not yet present is inserted with conflicts ignored, and a
                    // row id of 0 or below is taken as failure and thrown out of the task. A
                    // member that is already present is updated by its uid instead.
                    if (!hasMember(member.getUid(), table)) {
                        final long uid = DatabaseHelper.insertWithConflict(table, values, SQLiteDatabase.CONFLICT_IGNORE);
                        if (uid <= 0) {
                            throw new JMessageException(strings[0]);
                        }
                    } else if (!DatabaseHelper.updateRows(table, values, SqlUtils.equalsClause(strings[1]), new String[]{String.valueOf(member.getUid())})) {
                        throw new JMessageException(strings[0]);
                    }
                }
                return Boolean.TRUE;
            }
        });
        return (ok != null) && ok;
    }

    /**
     * Removes the rows whose id column is in memberIds, and returns false with a debug log when
     * the group has no table.
     */
    public static boolean removeMembers(final long groupId, final Collection<Long> memberIds) {
        final String table = getTableName(groupId);
        if (tableExists(table)) {
            return DatabaseHelper.deleteRows(table, SqlUtils.inClause(STRINGS[0], memberIds), null);
        }
        Logger.debug(STRINGS[5], STRINGS[30]);
        return false;
    }

    /**
     * Reads only the first row of its query and returns true when that column is above 0. The
     * result is false when the table is absent or the query returns no rows.
     */
    public static boolean hasFlag(final long groupId) {
        final String table = getTableName(groupId);
        if (tableExists(table)) {
            final Cursor cursor = DatabaseHelper.rawQuery(STRINGS[28] + table, null);
            if (cursor != null && cursor.getCount() > 0) {
                try {
                    if (cursor.moveToNext()) {
                        final int flag = cursor.getInt(cursor.getColumnIndex(STRINGS[29]));
                        return (flag > 0);
                    }
                } finally {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Adds STRINGS[27] to the same query and returns true only when the value is exactly 0.
     * Because an absent table or an empty result makes both methods return false, this is not
     * simply the opposite of hasFlag.
     */
    public static boolean hasNoFlag(final long groupId) {
        final String table = getTableName(groupId);
        if (tableExists(table)) {
            final Cursor cursor = DatabaseHelper.rawQuery(STRINGS[28] + table + STRINGS[27], null);
            if (cursor != null && cursor.getCount() > 0) {
                try {
                    if (cursor.moveToNext()) {
                        final int flag = cursor.getInt(cursor.getColumnIndex(STRINGS[29]));
                        return (flag == 0);
                    }
                } finally {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * An empty name is false at once. Otherwise the table counts as present when the lookup query
     * returns at least one row.
     */
    private static boolean tableExists(final String table) {
        if (TextUtils.isEmpty(table)) {
            return false;
        }
        final Cursor cursor = DatabaseHelper.rawQuery(STRINGS[13] + table + "", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * The group id is added in decimal after a fixed prefix, so for example group 1001 ends in
     * "1001" and a negative id keeps its minus sign.
     */
    public static String getTableName(final long groupId) {
        return STRINGS[26] + groupId;
    }

    /**
     * A null cursor gives an empty set. A cursor with no rows is closed without being read.
     */
    private static Set<Long> readUserIds(Cursor cursor) {
        Set<Long> ids = new LinkedHashSet<>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    final long id = cursor.getLong(cursor.getColumnIndex(STRINGS[0]));
                    ids.add(id);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return ids;
    }

    /**
     * Returns 0 when there is no row, so a stored value of 0 cannot be told apart from a missing
     * row.
     */
    private static long readFirstLong(Cursor cursor) {
        long value = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    value = cursor.getLong(cursor.getColumnIndex(STRINGS[0]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * Only the first row is turned into a member, and any further rows are ignored.
     */
    private static GroupMemberDetail readFirstMember(long groupId, Cursor cursor) {
        GroupMemberDetail value = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    value = readMember(groupId, cursor);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    private static Map<Long, GroupMemberDetail> readMembers(long groupId, Cursor cursor) {
        final Map<Long, GroupMemberDetail> members = new LinkedHashMap<>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    final GroupMemberDetail member = readMember(groupId, cursor);
                    // When two rows share a uid, the later row replaces the earlier one, and the
                    // key keeps its first position in the map.
                    members.put(member.getUid(), member);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return members;
    }

    /**
     * Reads the current row without moving the cursor, so the caller must position it first. The
     * silence column is true only when it equals 1, which matches the boolean written by
     * toContentValues.
     */
    private static GroupMemberDetail readMember(long groupId, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        final long userId = cursor.getLong(cursor.getColumnIndex(STRINGS[0]));
        final long cTime = cursor.getLong(cursor.getColumnIndex(STRINGS[20]));
        final GroupMemberDetail member = new GroupMemberDetail(userId, cTime);
        final int flag = cursor.getInt(cursor.getColumnIndex(STRINGS[21]));
        final int silence = cursor.getInt(cursor.getColumnIndex(STRINGS[22]));
        final boolean keepSilence = (silence == 1);
        final String nickname = cursor.getString(cursor.getColumnIndex(STRINGS[17]));
        member.setFlag(flag);
        member.setKeepSilence(keepSilence);
        member.setNickname(nickname);
        // The group id is not stored in the row, because each group has its own table, so it is
        // set here from the caller's argument.
        member.setGroupId(groupId);
        return member;
    }

    /**
     * Writes the same column keys that readMember reads back, except the group id, which comes
     * from the table name.
     */
    public static ContentValues toContentValues(GroupMemberDetail member) {
        final ContentValues values = new ContentValues();
        values.put(STRINGS[0], member.getUid());
        values.put(STRINGS[21], member.getFlag());
        values.put(STRINGS[22], member.isKeepSilence());
        values.put(STRINGS[17], member.getNickName());
        values.put(STRINGS[20], member.getCTime());
        return values;
    }
}
