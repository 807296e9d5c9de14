/*
 * Stores and reads user records in one SQLite table, and brings in-memory and conversation state
 * in line after writes. Reads go through DatabaseHelper.query or rawQuery into a reader method
 * that closes the cursor and falls back to a default (0, an empty string, null or an empty list)
 * when no row matches. Writes build ContentValues with buildValues and, on success, usually call
 * refreshCache, which feeds ConversationManager, UnreadCounter and IdUtil from the written values.
 * saveUser and updateUser both look a user up by name and app key first and then choose between
 * update and insert: saveUser does this synchronously, and updateUser does it by chaining
 * ExistsCallback and SaveCallback on Tasks. Every column name, selection and log text comes from
 * the STRINGS table filled by the static initializer.
 */
package app.message.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.async.ResultCallback;
import app.async.Task;
import app.context.TaskContext;
import app.im.util.ConfigHelper;
import app.im.util.IdUtil;
import app.im.util.SqlUtils;
import app.log.Logger;
import app.message.store.manager.ConversationManager;
import app.message.store.manager.UserInfoStore;
import app.message.store.model.CachedUserInfo;
import app.user.UserSession;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDao {
	/**
	 * Index table shared by every method: an index names the same column in buildValues, readUser
	 * and the queries. For example, STRINGS[2] is the column buildValues fills from getUserID and
	 * readUser reads back into setUserID, so entries must keep their positions.
	 */
	static final String[] STRINGS;

	/**
	 * Called before each save and after each row is read, so the Gender enum on the user follows
	 * its stored gender string.
	 */
	private static void normalizeGender(CachedUserInfo user) {
		String sex = user.getGenderString();
		UserInfo.Gender gender;
		if (sex.equals("")) {
			gender = UserInfo.Gender.unknown;
		} else {
			if (!sex.equals("")) {
				if (sex.equals("")) {
					user.setGender(UserInfo.Gender.female);
				}
				return;
			}
			gender = UserInfo.Gender.male;
		}
		user.setGender(gender);
	}
	
	/**
	 * Returns the stored value of the column saved from getNoDisturb for this id, or 0 when no row
	 * matches.
	 */
	public static int getNoDisturb(long userID) {
		return queryIntColumn(STRINGS[2], new String[]{String.valueOf(userID)}, STRINGS[24]);
	}
	
	/**
	 * Reads the STRINGS[40] column of every row and keeps only the last value, so with several
	 * rows the last one decides. A null or empty cursor gives false. It turns the existence query
	 * into a boolean.
	 */
	static boolean columnIsPositive(Cursor cursor) {
		int count = 0;
		if (null != cursor && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					count = cursor.getInt(cursor.getColumnIndex(STRINGS[40]));
				}
			} finally {
				cursor.close();
			}
		} else if (null != cursor) {
			cursor.close();
		}
		return (count > 0);
	}
	
	/**
	 * buildValues writes this column as 1 or 0, so callers get 1 for a friend and 0 for a
	 * non-friend or a missing row.
	 */
	public static int getFriendFlag(long userID) {
		return queryIntColumn(STRINGS[2], new String[]{String.valueOf(userID)}, STRINGS[11]);
	}
	
	/**
	 * Returns a two-slot array of user name and app key taken from the first row. With no row,
	 * both slots stay null but the array itself is not null.
	 */
	private static String[] readNameAndAppKey(Cursor cursor) {
		String[] nameAppKey = new String[2];
		if (null != cursor && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex(STRINGS[13]));
					String appKey = cursor.getString(cursor.getColumnIndex(STRINGS[16]));
					nameAppKey[0] = name;
					nameAppKey[1] = appKey;
				}
			} finally {
				cursor.close();
			}
		} else if (null != cursor) {
			cursor.close();
		}
		return nameAppKey;
	}
	
	/**
	 * Returns the id column of the first row, or 0 when the cursor is null or empty. Callers
	 * cannot tell that 0 apart from a stored id of 0.
	 */
	private static long readFirstLong(Cursor cursor) {
		long id = 0;
		if (null != cursor && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					id = cursor.getLong(cursor.getColumnIndex(STRINGS[2]));
				}
			} finally {
				cursor.close();
			}
		} else if (null != cursor) {
			cursor.close();
		}
		return id;
	}
	
	/**
	 * Returns an empty string when no row matches, because readString starts from an empty string.
	 */
	public static String getNotename(long userID) {
		return queryString(STRINGS[2], new String[]{String.valueOf(userID)}, STRINGS[25]);
	}
	
	public static String getNoteText(long userID) {
		return queryString(STRINGS[2], new String[]{String.valueOf(userID)}, STRINGS[12]);
	}
	
	/**
	 * Each row becomes a CachedUserInfo through readUser. A null or empty cursor yields an empty
	 * list, never null.
	 */
	private static List<UserInfo> readUserList(Cursor cursor) {
		List<UserInfo> users = new ArrayList<UserInfo>();
		if (null != cursor && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					CachedUserInfo userInfo = readUser(cursor);
					users.add(userInfo);
				}
			} finally {
				cursor.close();
			}
		} else if (null != cursor) {
			cursor.close();
		}
		return users;
	}
	
	/**
	 * Only the first row is read, and a null or empty cursor yields 0. The cursor is closed on
	 * every non-null path.
	 */
	private static int readFirstInt(Cursor cursor, String filed) {
		int v = 0;
		if (null != cursor && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					v = cursor.getInt(cursor.getColumnIndex(filed));
				}
			} finally {
				cursor.close();
			}
		} else if (null != cursor) {
			cursor.close();
		}
		return v;
	}
	
	/**
	 * The selection is filed followed by STRINGS[3], and callers pass a single value for it. Only
	 * the key column is projected. Unlike most public lookups, this path has no
	 * ConfigHelper.checkInitialized guard.
	 */
	private static int queryIntColumn(String filed, String[] values, String key) {
		String selection = filed + STRINGS[3];
		Cursor cursor = DatabaseHelper.query(STRINGS[0], new String[]{key}, selection, values, null, null);
		return readFirstInt(cursor, key);
	}
	
	/**
	 * Queries the given database directly instead of going through DatabaseHelper, and matches on
	 * user name only, not app key. A result of 0 means either that initialization failed or that
	 * no row was found.
	 */
	public static long findUserId(SQLiteDatabase db, String userName) {
		// 1. 检查操作
		if (!ConfigHelper.checkInitialized(STRINGS[18])) {
			return 0;
		}
		// 2. 读取数据库
		String selection = SqlUtils.whereEquals(STRINGS[13]);
		String[] selectionArgs = new String[]{userName};
		Cursor cursor = db.query(STRINGS[0], new String[]{STRINGS[2]}, selection, selectionArgs, null, null, null);
		return readFirstLong(cursor);
	}
	
	/**
	 * 找出用户id
	 * @param userName 用户名
	 * @param appKey app key
	 * @return 0表示找不到该用户，否则表示找到该用户，然后返回对应的id
	 */
	public static long findIdByNameAndKey(String userName, String appKey) {
		// 1. 检查操作
		if (!ConfigHelper.checkInitialized(STRINGS[39])) {
			// A failed initialization check also yields 0, the same value as a missing user.
			return 0;
		}
		
		// 2. 读取数据库
		String selection = SqlUtils.whereEquals(STRINGS[13], STRINGS[16]);
		String[] selectionArgs = new String[]{userName, appKey};
		Cursor cursor = DatabaseHelper.query(STRINGS[0], new String[]{STRINGS[2]}, selection, selectionArgs, null, null);
		return readFirstLong(cursor);
	}
	
	/**
	 * The base columns are always written, and each flag adds its columns only when true. An
	 * update built with a false flag therefore leaves the stored blacklist, no-disturb or
	 * friend/note values unchanged. The insert paths pass true for all three, so a new row gets
	 * every column.
	 */
	static ContentValues buildValues(CachedUserInfo user, boolean blacklist,
			boolean noDisturb, boolean noteNameAndText) {
		ContentValues cv = new ContentValues();
		cv.put(STRINGS[2], user.getUserID());
		cv.put(STRINGS[13], user.getUserName());
		cv.put(STRINGS[21], user.getNickname());
		cv.put(STRINGS[36], user.getSignature());
		cv.put(STRINGS[29], user.getGenderString());
		cv.put(STRINGS[31], user.getProfileText());
		cv.put(STRINGS[34], user.getRegion());
		cv.put(STRINGS[33], user.getAvatar());
		cv.put(STRINGS[16], user.getAppKey());
		cv.put(STRINGS[30], user.getStar());
		cv.put(STRINGS[38], user.getAddress());
		cv.put(STRINGS[37], user.getmTime());
		cv.put(STRINGS[32], user.getExtraInfo());
		if (blacklist) {
			cv.put(STRINGS[27], user.getBlacklist());
		}
		if (noDisturb) {
			cv.put(STRINGS[24], user.getNoDisturb());
		}
		if (noteNameAndText) {
			// Friend is stored as 1 or 0, and readUser treats only 1 as true.
			cv.put(STRINGS[11], (user.isFriend() ? 1 : 0));
			cv.put(STRINGS[25], user.getNotename());
			cv.put(STRINGS[12], user.getNoteText());
		}
		return cv;
	}
	
	public static Task<Boolean> updateById(final ContentValues cv, final long userID) {
		// If initialization fails, this returns an already-completed false Task without touching
		// the database.
		if(!ConfigHelper.checkInitialized(STRINGS[1])) {
			return Task.forResult(Boolean.FALSE);
		}
		
		return DatabaseHelper.updateAsync(STRINGS[0], cv, SqlUtils.whereEquals(STRINGS[2]), 
				new String[]{String.valueOf(userID)}).continueWith(new ResultCallback<Boolean, Boolean>() {
					
					@Override
					public Boolean then(Task<Boolean> task) {
						boolean result = task.getResult();
						if (result) {
							// The in-memory user is looked up after the write completes. If
							// UserInfoStore has no entry, refreshCache returns early, so only
							// cached users get their conversation data refreshed.
							CachedUserInfo user = UserInfoStore.getInstance().getUser(userID);
							refreshCache(user, cv);
						}
						return result;
					}
				});
	}
	
	/**
	 * Asynchronous counterpart of saveUser with every flag on. The existence query runs first,
	 * then SaveCallback picks update or insert, and the returned Task completes with the outcome
	 * of that second step.
	 */
	public static Task<Boolean> updateUser(CachedUserInfo user) {
		if(null == user) {
			Logger.warn(STRINGS[6], STRINGS[15]);
			return Task.forResult(Boolean.FALSE);
		}
		
		normalizeGender(user);
		
		final String userName = user.getUserName();
		final String appKey = user.getAppKey();
		
		// 1. check existence
		Task<Boolean> existsTask;
		
		// A failed initialization check is treated as "not found", so the chain continues into the
		// insert branch.
		if (!ConfigHelper.checkInitialized(STRINGS[14])) {
			existsTask = Task.forResult(Boolean.FALSE);
		} else {
			// STRINGS[17] is concatenated in front of the name/appKey condition, and
			// ExistsCallback reads the resulting cursor through columnIsPositive.
			String selection = STRINGS[17] 
					+ SqlUtils.whereEquals(STRINGS[13], STRINGS[16]);
			String[] selectionArgs = new String[]{userName, appKey};
					
			existsTask = DatabaseHelper.rawQueryAsync(selection, selectionArgs).continueWith(new ExistsCallback());
		}
		
		return existsTask.continueWithTask(new SaveCallback(user));
	}
	
	public static Task<Boolean> updateByIds(final Collection<Long> ids, final ContentValues values) {
		// Null or empty ids return false at once, before any where clause is built.
		if (!ConfigHelper.checkInitialized(STRINGS[1]) || null == ids || ids.isEmpty()) {
			return Task.forResult(Boolean.FALSE);
		}
		
		// One statement updates every row whose id is in ids; the where clause from
		// SqlUtils.whereIn carries the ids itself, so no arguments are bound.
		String where = SqlUtils.whereIn(STRINGS[2], ids);
		return DatabaseHelper.updateAsync(STRINGS[0], values, where, null).continueWith(new ResultCallback<Boolean, Boolean>() {
			
			@Override
			public Boolean then(Task<Boolean> task) {
				boolean result = task.getResult();
				if (result) {
					// Each id is refreshed separately with the same values, and refreshCache's
					// null check skips ids missing from UserInfoStore.
					for (Long userId:ids) {
						CachedUserInfo user = UserInfoStore.getInstance().getUser(userId);
						refreshCache(user, values);
					}
				}
				return task.getResult();
			}
		});
	}
	
	/**
	 * Runs saveUser for every user inside one DbTask passed to DatabaseHelper.executeAsync, so the
	 * saves run one after another within that task. The per-user boolean results are discarded,
	 * and the Task yields null.
	 */
	public static Task<Void> batchSaveUsers(final List<CachedUserInfo> users,
			final boolean refresh, final boolean blacklist,
			final boolean noDisturb, final boolean noteNameAndText) {
		return DatabaseHelper.executeAsync(new DatabaseHelper.DbTask() {
			// Holds three log texts: entry 2 is passed as the tag, and entries 0 and 1 mark the
			// start and end of the batch.
			private static final String[] LOG_STRINGS;

			// Decodes the log strings of this task at class load.
			static {
				String[] decoded = new String[3];
				String encoded = "";
				// state starts at -1, so the first pass stores slot 0, and states 0 and 1 then
				// store slots 1 and 2. LOG_STRINGS is assigned only after slot 2 is written.
				int state = -1;
				int index = 0;
				decode: while (true) {
					char[] chars = encoded.toCharArray();
					int length;
					int size = length = chars.length;
					int pos = 0;
					int pending;
					if (size <= 1) {
						pending = 1;
					} else {
						pending = 0;
					}
					while (true) {
						if (pending != 0) {
							int keyIndex = pos;
							while (true) {
								char ch = chars[pos];
								int mod = keyIndex % 5;
								chars[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 10 : 28 : 89 : 49 : 112));
								keyIndex++;
								if (length != 0) {
									break;
								}
								pos = length;
							}
							pos = keyIndex;
							pending = 0;
							continue;
						}
						if (length <= pos) {
							String value = new String(chars).intern();
							if (state != 0) {
								if (state == 1) {
									decoded[index] = value;
									LOG_STRINGS = decoded;
									break decode;
								}
								decoded[index] = value;
								encoded = "";
								state = 0;
								index = 1;
							} else {
								decoded[index] = value;
								encoded = "";
								state = 1;
								index = 2;
							}
							break;
						}
						pending = 1;
					}
				}
			}

			@Override
			public final Object execute(TaskContext ctx) {
				Logger.debug(LOG_STRINGS[2], LOG_STRINGS[0]);
				// Every user gets the same flags, and saveUser logs and skips a null user.
				for (CachedUserInfo user : users) {
					UserDao.saveUser(user, refresh, blacklist, noDisturb, noteNameAndText);
				}
				Logger.debug(LOG_STRINGS[2], LOG_STRINGS[1]);
				return null;
			}
		});
	}
	
	public static CachedUserInfo getCachedUser(long userID) {
		// 1. 操作检查
		String selection = SqlUtils.whereEquals(STRINGS[2]);
		String[] selectionArgs = new String[]{String.valueOf(userID)};
		if (!ConfigHelper.checkInitialized(STRINGS[14])) {
			return null;
		}
		
		// 3. 数据查询
		Cursor indexCursor = DatabaseHelper.query(STRINGS[0], null, selection, selectionArgs, null, null);
		// readFirstUser keeps the last row read, so if several rows share the id, the last one
		// wins.
		return readFirstUser(indexCursor);
	}
	
	/**
	 * 返回所有用户数据
	 * 
	 * @return
	 */
	public static List<UserInfo> getAllUsers() {
		// Null here means initialization failed, while a query that finds no rows gives an empty
		// list from readUserList. STRINGS[9] is the selection, with no arguments.
		if (!ConfigHelper.checkInitialized(STRINGS[10])) {
			return null;
		}
		Cursor cursor = DatabaseHelper.query(STRINGS[0], null, 
				STRINGS[9], 
				null, null, null);
		return readUserList(cursor);
	}
	
	/**
	 * Puts every row into the caller's map keyed by its user ID, replacing any entry with the same
	 * id. The map is changed in place, and the cursor is closed afterwards.
	 */
	private static void fillMap(Cursor cursor, Map<Long, CachedUserInfo> users) {
		if (null != cursor && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					CachedUserInfo user = readUser(cursor);
					users.put(user.getUserID(), user);
				}
			} finally {
				cursor.close();
			}
		} else if (null != cursor) {
			cursor.close();
		}
		
		users.values();
	}
	
	/**
	 * Fills the given map in place: its keys decide which rows are queried, and each row found
	 * replaces the value under its id. Ids without a row keep whatever value the caller stored.
	 */
	public static void loadUsers(Map<Long, CachedUserInfo> userMap) {
		// 操作检查
		if (!ConfigHelper.checkInitialized(STRINGS[5])) {
			return;
		}
		
		Set<Long> userIds = userMap.keySet();
		String where = SqlUtils.whereIn(STRINGS[2], userIds);
		String sql = null;
		// An empty where clause, for example from an empty map, is logged, and the method returns
		// without querying.
		if (TextUtils.isEmpty(where)) {
			Logger.debug(STRINGS[6], STRINGS[7]);
		} else {
			sql = STRINGS[8] + where;
		}
		
		if (null == sql) {
			Logger.info(STRINGS[6], STRINGS[4]);
			return;
		}
		
		Cursor c = DatabaseHelper.rawQuery(sql, null);
		fillMap(c, userMap);
	}
	
	/**
	 * Synchronous save that looks the user up by name and app key, updates that row if found and
	 * otherwise inserts a full row. It returns true only when the update reports success or the
	 * insert returns a positive row id.
	 */
	public static boolean saveUser(CachedUserInfo user,
			boolean refreshCache, boolean blacklist, boolean noDisturb,
			boolean noteNameAndText) {
		if (null == user) {
			Logger.warn(STRINGS[6], STRINGS[42]);
			return false;
		}
		
		normalizeGender(user);
		
		final String userName = user.getUserName();
		final String appKey = user.getAppKey();
		
		// 1. 查找该用户，如果找到了那么就是update, 否则就是insert
		boolean exist = false;
		// When initialization fails, the user is treated as new and the insert branch runs.
		if (!ConfigHelper.checkInitialized(STRINGS[14])) {
			exist = false;
		} else {
			String selection = STRINGS[17] 
							+ SqlUtils.whereEquals(STRINGS[13], STRINGS[16]);
			String[] selectionArgs = new String[]{userName, appKey};
						
			Cursor c = DatabaseHelper.rawQuery(selection, selectionArgs);
			exist = columnIsPositive(c);
		}

		boolean result = false;
		if (exist) {
			// 2. 构建更新的数据
			if (ConfigHelper.checkInitialized(STRINGS[1]) && null != user) {
				ContentValues cv = buildValues(user, blacklist, noDisturb, noteNameAndText);
		
				// The update matches on name and app key, not on the user id, so the id column in
				// cv is rewritten from the user object.
				String selection = SqlUtils.whereEquals(STRINGS[13], STRINGS[16]);
				String[] selectionArgs = new String[]{user.getUserName(), user.getAppKey()};

				result = DatabaseHelper.update(STRINGS[0], cv, selection, selectionArgs);
				// refreshCache runs here only when the caller asked for it; in batchSaveUsers that
				// is the refresh flag.
				if (result && refreshCache) {
					refreshCache(user, cv);
				}
			}
		} else {
			// 3. 构建插入的数据
			ContentValues cv = buildValues(user, true, true, true);
			long insertedId = DatabaseHelper.insert(STRINGS[0], cv, 4);
			
			
			// Unlike the update branch, this refreshes the cache after any successful insert,
			// whatever refreshCache says.
			if (insertedId > 0) {
				refreshCache(user, cv);
			}
			
			if (insertedId > 0) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Inserts all columns asynchronously. InsertCallback then refreshes the cache and turns the
	 * row id into a boolean.
	 */
	private static Task<Boolean> insertUserAsync(CachedUserInfo user) {
		ContentValues cv = buildValues(user, true, true, true);
		return DatabaseHelper.insertAsync(STRINGS[0], cv).continueWithTask(new InsertCallback(user, cv));
	}
	
	/**
	 * Returns a completed false Task when initialization fails or user is null. Otherwise it
	 * updates by name and app key and leaves the cache refresh to UpdateCallback.
	 */
	private static Task<Boolean> updateUserAsync(CachedUserInfo user,
			boolean refreshCache, boolean blacklist, boolean noDisturb,
			boolean noteNameAndText) {
		if (ConfigHelper.checkInitialized(STRINGS[1]) && null != user) {
			ContentValues cv = buildValues(user, blacklist, noDisturb, noteNameAndText);
			String selection = SqlUtils.whereEquals(STRINGS[13], STRINGS[16]);
			String[] selectionArgs = new String[]{user.getUserName(), user.getAppKey()};
			return DatabaseHelper.updateAsync(STRINGS[0], cv, selection, selectionArgs)
					.continueWith(new UpdateCallback(refreshCache, user, cv));
		}
		return Task.forResult(Boolean.FALSE);
	}
	
	/**
	 * Maps the cursor's current row without moving it, so callers must have positioned it with
	 * moveToNext first.
	 */
	private static CachedUserInfo readUser(Cursor cursor) {
		if (null == cursor) {
			return null;
		}
		
		CachedUserInfo user = new CachedUserInfo();
		
		user.setUserID(cursor.getLong(cursor.getColumnIndex(STRINGS[2])));
		user.setUserName(cursor.getString(cursor.getColumnIndex(STRINGS[13])));
		user.setNickname(cursor.getString(cursor.getColumnIndex(STRINGS[21])));
		user.setNotename(cursor.getString(cursor.getColumnIndex(STRINGS[25])));
		user.setNoteText(cursor.getString(cursor.getColumnIndex(STRINGS[12])));
		user.setSignature(cursor.getString(cursor.getColumnIndex(STRINGS[36])));
		user.setProfileText(cursor.getString(cursor.getColumnIndex(STRINGS[31])));
		user.setRegion(cursor.getString(cursor.getColumnIndex(STRINGS[34])));
		user.setAddress(cursor.getString(cursor.getColumnIndex(STRINGS[38])));
		user.setStar(cursor.getInt(cursor.getColumnIndex(STRINGS[30])));
		user.setBlacklist(cursor.getInt(cursor.getColumnIndex(STRINGS[27])));
		user.setNoDisturb(cursor.getInt(cursor.getColumnIndex(STRINGS[24])));
		
		// The gender string is set before normalizeGender runs, so the enum is derived from the
		// stored text.
		String sex = cursor.getString(cursor.getColumnIndex(STRINGS[29]));
		user.setFriend((1 == cursor.getInt(cursor.getColumnIndex(STRINGS[11]))) ? true : false);
		user.setExtraInfo(cursor.getString(cursor.getColumnIndex(STRINGS[32])));
		user.setGenderString(sex);
		normalizeGender(user);
		
		user.setAvatar(cursor.getString(cursor.getColumnIndex(STRINGS[33])));
		user.setmTime(cursor.getInt(cursor.getColumnIndex(STRINGS[37])));
		
		String appKey = cursor.getString(cursor.getColumnIndex(STRINGS[16]));
		// A row with no app key gets the session app key in memory. When initialization passes and
		// the name is known, an asynchronous update also writes that key to every row with this
		// user name. That Task is not awaited, so the returned user may be ahead of the database.
		if (TextUtils.isEmpty(appKey)) {
			user.setAppKey(UserSession.getAppKey());
			
			String userName = user.getUserName();
			if (ConfigHelper.checkInitialized(STRINGS[35])) {
				if (null != userName) {
					ContentValues cv = new ContentValues();
					cv.put(STRINGS[16], UserSession.getAppKey());
					String where = SqlUtils.whereEquals(STRINGS[13]);
					DatabaseHelper.updateAsync(STRINGS[0], cv, where, new String[]{userName});
					return user;
				}
				// A null user name is only logged: the row stays without an app key while the
				// returned object carries the session key.
				Logger.error(STRINGS[6], STRINGS[28]);
			}
			Task.forResult(Boolean.FALSE);
		} else {
			user.setAppKey(appKey);
		}
		
		return user;
	}
	
	/**
	 * Same pattern as readFirstInt but for text. It defaults to an empty string when no row
	 * matches, while a stored null is still returned as null.
	 */
	private static String readString(Cursor cursor, String filed) {
		String v = "";
		if (null != cursor && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					v = cursor.getString(cursor.getColumnIndex(filed));
				}
			} finally {
				cursor.close();
			}
		} else if (null != cursor) {
			cursor.close();
		}
		return v;
	}
	
	/**
	 * String counterpart of queryIntColumn, and likewise without an initialization check.
	 */
	private static String queryString(String filed, String[] values, String key) {
		String selection = filed + STRINGS[3];
		Cursor cursor = DatabaseHelper.query(STRINGS[0], new String[]{key}, selection, values, null, null);
		return readString(cursor, key);
	}
	
	/**
	 * Carries a successful write into other in-memory state. It reads the row back by id, so it
	 * must run after the write has completed, which every caller here ensures by calling it only
	 * on the success path. A null user returns at once.
	 */
	static void refreshCache(CachedUserInfo user, ContentValues cv) {
		if (null == user) {
			return;
		}
		
		String userName = user.getUserName();
		String appKey = user.getAppKey();
		long userId = user.getUserID();
		
		boolean change = false;
		
		// name is the value buildValues takes from getNickname. notename is present only when
		// buildValues ran with noteNameAndText set.
		String name = cv.getAsString(STRINGS[21]);
		String notename = cv.getAsString(STRINGS[25]);
		
		// Chooses the text passed to updateDraft. A non-empty notename wins; otherwise a non-empty
		// nickname is used only if the stored note name is empty. Example: cv nickname "Ann", no
		// note name and an empty stored note name give updateDraft with "Ann", but a stored note
		// name of "Boss" gives no updateDraft call.
		if (TextUtils.isEmpty(notename)) {
			if (!TextUtils.isEmpty(name)) {
				String tmpName = queryString(STRINGS[2], new String[]{String.valueOf(userId)}, STRINGS[25]);
				if (TextUtils.isEmpty(tmpName)) {
					Logger.debug(STRINGS[6], STRINGS[19]);
					change = true;
				} else {
					name = null;
				}
				notename = name;
			} else {
				// A present but empty note name falls back to the stored nickname column and
				// triggers the update only if that value is non-empty. An absent note name with an
				// empty nickname changes nothing.
				if (null != notename) {
					notename = queryString(STRINGS[2], new String[]{String.valueOf(userId)}, STRINGS[21]);
					if (!TextUtils.isEmpty(notename)) {
						change = true;
						Logger.debug(STRINGS[6], STRINGS[22]);
					} else {
						notename = null;
					}
				} else {
					notename = null;
				}
			}
		} else { // notename not empty
			change = true;
			Logger.debug(STRINGS[6], STRINGS[20]);
		}
		
		if (change) {
			Logger.debug(STRINGS[6], STRINGS[26] + notename);
			ConversationManager.getInstance().updateDraft(ConversationType.single, userName, appKey, notename);
		}
		
		// When the user has an avatar file, its absolute path is passed to setSummary for the
		// single conversation with this user.
		if (null != user.getAvatarFile()) {
			Logger.debug(STRINGS[6], STRINGS[23] + user.getAvatarFile());
			ConversationManager.getInstance().setSummary(ConversationType.single, userName, appKey, user.getAvatarFile().getAbsolutePath());
		}
		
		// updateTargetInfo always receives the full cv, whichever flags built it.
		ConversationManager.getInstance().updateTargetInfo(userName, appKey, cv);
		// UnreadCounter is refreshed only when cv holds the column buildValues fills from
		// getNoDisturb, that is, when the noDisturb flag was set or the caller's own ContentValues
		// contain that key.
		if (cv.containsKey(STRINGS[24])) {
			UnreadCounter.refresh();
		}
		
		// save relationship
		IdUtil.cacheUserId(userName, appKey, userId);
	}
	
	/**
	 * Returns null when initialization fails, and a two-slot array with null slots when the id has
	 * no row.
	 */
	public static String[] getNameAndAppKey(long userID) {
		// 1. 数据库操作检查
		if (!ConfigHelper.checkInitialized(STRINGS[41])) {
			return null;
		}
		
		// 2. 读取数据库
		String selection = SqlUtils.whereEquals(STRINGS[2]);
		String[] selectionArgs = new String[]{String.valueOf(userID)};
		Cursor cursor = DatabaseHelper.query(STRINGS[0], 
				new String[]{STRINGS[13], STRINGS[16]}, 
				selection, 
				selectionArgs, null, null);
		return readNameAndAppKey(cursor);
	}
	
	/**
	 * Returns the stored blacklist value, or 0 when no row matches.
	 */
	public static int getBlacklist(long userID) {
		return queryIntColumn(STRINGS[2], new String[]{String.valueOf(userID)}, STRINGS[27]);
	}
	
	/**
	 * Walks all rows and keeps the last one mapped by readUser. A null or empty cursor gives null.
	 */
	private static CachedUserInfo readFirstUser(Cursor cursor) {
		CachedUserInfo userInfo = null;
		if (null != cursor && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					userInfo = readUser(cursor);
				}
			} finally {
				cursor.close();
			}
		} else if (null != cursor) {
			cursor.close();
		}
		return userInfo;
	}

	// Decodes the column names, queries and log texts used by this class.
	static
	{
		// Each finished string is stored at index and then index advances: the default branch
		// (state -1) writes slot 0, and each case n writes slot n+1. Case 41 writes slot 42 and
		// only then assigns STRINGS, so the array is published complete.
		String[] decoded = new String[43];
		String encoded = "";
		int state = -1;
		int index = 0;
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length;
			int size = length = chars.length;
			int pos = 0;
			int pending;
			if (size <= 1) {
				pending = 1;
			} else {
				pending = 0;
			}
			while (true) {
				if (pending != 0) {
					int keyIndex = pos;
					while (true) {
						char ch = chars[pos];
						int mod = keyIndex % 5;
						chars[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 82 : 16 : 95 : 111 : 6));
						keyIndex++;
						if (length != 0) {
							break;
						}
						pos = length;
					}
					pos = keyIndex;
					pending = 0;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					switch (state) {
					case 0:
						decoded[index] = value;
						encoded = "";
						state = 1;
						index = 2;
						continue decode;
					case 1:
						decoded[index] = value;
						encoded = "";
						state = 2;
						index = 3;
						continue decode;
					case 2:
						decoded[index] = value;
						encoded = "";
						state = 3;
						index = 4;
						continue decode;
					case 3:
						decoded[index] = value;
						encoded = "";
						state = 4;
						index = 5;
						continue decode;
					case 4:
						decoded[index] = value;
						encoded = "";
						state = 5;
						index = 6;
						continue decode;
					case 5:
						decoded[index] = value;
						encoded = "";
						state = 6;
						index = 7;
						continue decode;
					case 6:
						decoded[index] = value;
						encoded = "";
						state = 7;
						index = 8;
						continue decode;
					case 7:
						decoded[index] = value;
						encoded = "";
						state = 8;
						index = 9;
						continue decode;
					case 8:
						decoded[index] = value;
						encoded = "";
						state = 9;
						index = 10;
						continue decode;
					case 9:
						decoded[index] = value;
						encoded = "";
						state = 10;
						index = 11;
						continue decode;
					case 10:
						decoded[index] = value;
						encoded = "";
						state = 11;
						index = 12;
						continue decode;
					case 11:
						decoded[index] = value;
						encoded = "";
						state = 12;
						index = 13;
						continue decode;
					case 12:
						decoded[index] = value;
						encoded = "";
						state = 13;
						index = 14;
						continue decode;
					case 13:
						decoded[index] = value;
						encoded = "";
						state = 14;
						index = 15;
						continue decode;
					case 14:
						decoded[index] = value;
						encoded = "";
						state = 15;
						index = 16;
						continue decode;
					case 15:
						decoded[index] = value;
						encoded = "";
						state = 16;
						index = 17;
						continue decode;
					case 16:
						decoded[index] = value;
						encoded = "";
						state = 17;
						index = 18;
						continue decode;
					case 17:
						decoded[index] = value;
						encoded = "";
						state = 18;
						index = 19;
						continue decode;
					case 18:
						decoded[index] = value;
						encoded = "";
						state = 19;
						index = 20;
						continue decode;
					case 19:
						decoded[index] = value;
						encoded = "";
						state = 20;
						index = 21;
						continue decode;
					case 20:
						decoded[index] = value;
						index = 22;
						encoded = "";
						state = 21;
						continue decode;
					case 21:
						decoded[index] = value;
						index = 23;
						encoded = "";
						state = 22;
						continue decode;
					case 22:
						decoded[index] = value;
						index = 24;
						encoded = "";
						state = 23;
						continue decode;
					case 23:
						decoded[index] = value;
						index = 25;
						encoded = "";
						state = 24;
						continue decode;
					case 24:
						decoded[index] = value;
						index = 26;
						encoded = "";
						state = 25;
						continue decode;
					case 25:
						decoded[index] = value;
						index = 27;
						encoded = "";
						state = 26;
						continue decode;
					case 26:
						decoded[index] = value;
						index = 28;
						encoded = "";
						state = 27;
						continue decode;
					case 27:
						decoded[index] = value;
						index = 29;
						encoded = "";
						state = 28;
						continue decode;
					case 28:
						decoded[index] = value;
						index = 30;
						encoded = "";
						state = 29;
						continue decode;
					case 29:
						decoded[index] = value;
						index = 31;
						encoded = "";
						state = 30;
						continue decode;
					case 30:
						decoded[index] = value;
						index = 32;
						encoded = "";
						state = 31;
						continue decode;
					case 31:
						decoded[index] = value;
						index = 33;
						encoded = "";
						state = 32;
						continue decode;
					case 32:
						decoded[index] = value;
						index = 34;
						encoded = "";
						state = 33;
						continue decode;
					case 33:
						decoded[index] = value;
						index = 35;
						encoded = "";
						state = 34;
						continue decode;
					case 34:
						decoded[index] = value;
						index = 36;
						encoded = "";
						state = 35;
						continue decode;
					case 35:
						decoded[index] = value;
						index = 37;
						encoded = "";
						state = 36;
						continue decode;
					case 36:
						decoded[index] = value;
						index = 38;
						encoded = "";
						state = 37;
						continue decode;
					case 37:
						decoded[index] = value;
						index = 39;
						encoded = "";
						state = 38;
						continue decode;
					case 38:
						decoded[index] = value;
						index = 40;
						encoded = "";
						state = 39;
						continue decode;
					case 39:
						decoded[index] = value;
						index = 41;
						encoded = "";
						state = 40;
						continue decode;
					case 40:
						decoded[index] = value;
						index = 42;
						encoded = "";
						state = 41;
						continue decode;
					case 41:
						decoded[index] = value;
						STRINGS = decoded;
						break decode;
					default:
						decoded[index] = value;
						encoded = "";
						state = 0;
						index = 1;
						continue decode;
					}
				}
				pending = 1;
			}
		}
	}
	
	/**
	 * Maps the existence query's cursor to true when columnIsPositive finds a positive value, and
	 * the cursor is closed there.
	 */
	private static class ExistsCallback implements ResultCallback<Cursor, Boolean> {
		@Override
		public Boolean then(Task<Cursor> task) {
			return columnIsPositive(task.getResult());
		}
	}
	
	/**
	 * Second stage of updateUser. A true existence result leads to updateUserAsync with every flag
	 * and the cache refresh on; anything else, false or null, leads to insertUserAsync.
	 */
	private static class SaveCallback implements ResultCallback<Boolean, Task<Boolean>> {
		private final CachedUserInfo user;
		
		SaveCallback(CachedUserInfo user) {
			this.user = user;
		}
		
		@Override
		public Task<Boolean> then(Task<Boolean> task) {
			if (Boolean.TRUE.equals(task.getResult())) {
				return updateUserAsync(user, true, true, true, true);
			}
			return insertUserAsync(user);
		}
	}
	
	/**
	 * Converts the inserted row id to a boolean; a null or non-positive id means failure and skips
	 * refreshCache. It returns a completed Task because it is chained with continueWithTask.
	 */
	private static class InsertCallback implements ResultCallback<Long, Task<Boolean>> {
		private final CachedUserInfo user;
		private final ContentValues values;
		
		InsertCallback(CachedUserInfo user, ContentValues values) {
			this.user = user;
			this.values = values;
		}
		
		@Override
		public Task<Boolean> then(Task<Long> task) {
			Long insertedId = task.getResult();
			boolean inserted = null != insertedId && insertedId > 0;
			if (inserted) {
				refreshCache(user, values);
			}
			return Task.forResult(inserted);
		}
	}
	
	/**
	 * Treats a null result as failure. The cache is refreshed only on success and only when the
	 * flag given to updateUserAsync asks for it, which in updateUser is always true.
	 */
	private static class UpdateCallback implements ResultCallback<Boolean, Boolean> {
		private final boolean refreshCache;
		private final CachedUserInfo user;
		private final ContentValues values;
		
		UpdateCallback(boolean refreshCache, CachedUserInfo user, ContentValues values) {
			this.refreshCache = refreshCache;
			this.user = user;
			this.values = values;
		}
		
		@Override
		public Boolean then(Task<Boolean> task) {
			boolean updated = Boolean.TRUE.equals(task.getResult());
			if (updated && refreshCache) {
				refreshCache(user, values);
			}
			return updated;
		}
	}
}
