/*
 * Static helpers for the messaging layer: guard checks that test state and arguments before an API
 * call, delivery of results and progress to SDK callbacks, and comparators for sorting users,
 * members, announcements, messages and ids. The guards report failure by returning false. The send
 * and callback variants also pass an error code to the caller's callback through dispatchResult.
 * Callback delivery goes through invokeCallback, which picks the UI or background executor for
 * each callback and logs any exception the callback throws. Log texts come from stringTable, which
 * is filled once by the static initializer.
 */
package app.im.util;

import android.text.TextUtils;

import app.im.base.log.Logger;
import app.im.base.task.Task;
import app.im.common.id.IdGenerator;
import app.im.data.storage.chat.ChatStore;
import app.im.message.ClientConfig;
import app.im.message.SyncBatchTask;
import app.im.message.SyncRetryTask;
import app.im.message.UnreadCounter;
import app.user.store.GroupInfoCache;
import app.im.message.cache.UserInfoStore;
import app.im.message.conversation.ConversationCache;
import app.im.message.model.CachedUserInfo;
import app.im.message.model.GroupInfo;
import app.im.message.model.GroupMemberDetail;
import app.im.message.protocol.entity.MemberRecord;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ConfigHelper {

	/**
	 * Builds the single ChatStore lazily from the client context; the class lock makes concurrent
	 * first calls see one instance.
	 */
	public static synchronized ChatStore getStore() {
		if (store == null) {
			store = new ChatStore(ClientConfig.getContext());
		}
		return store;
	}

	/**
	 * Resolves names in the order of userIds, preferring the member's group display name and
	 * falling back to the cached user, so the result can be shorter than userIds. When the group
	 * is not cached, or userIds is null, it defers to getUserNames.
	 */
	public static List<String> getMemberNames(long gid, List<Long> userIds) {
		GroupInfo group = GroupInfoCache.getInstance().getGroup(gid);
		if (userIds == null || group == null) {
			return getUserNames(userIds);
		}

		List<String> names = new ArrayList();
		Iterator it = userIds.iterator();
		while (true) {
			if (!it.hasNext()) {
				break;
			}

			long uid = ((Long) it.next()).longValue();
			GroupMemberInfo member = group.getMemberInfo(uid);
			if (member != null) {
				names.add(member.getDisplayName());
			} else {
				CachedUserInfo user = UserInfoStore.getInstance().getUser(uid);
				if (user == null) {
					// unknown users are skipped
					continue;

				}

				names.add(user.resolveDisplayName(true));
			}
		}

		return names;
	}

	/**
	 * Returns an empty list for null ids; otherwise the names follow whatever list the user store
	 * returns for those ids.
	 */
	private static List<String> getUserNames(List<Long> userIds) {
		List<String> names = new ArrayList();
		if (userIds != null) {
			Iterator it = UserInfoStore.getInstance().getUsers(userIds).iterator();
			while (it.hasNext()) {
				names.add(((CachedUserInfo) it.next()).resolveDisplayName(true));
			}
		}

		return names;
	}

	/**
	 * Always takes the asynchronous path of invokeCallback, so the callback runs in a later
	 * executor task rather than inside the caller.
	 */
	public static void dispatchResult(final BasicCallback callback, final int code, final String message,
			final Object... args) {
		invokeCallback(false, callback, code, message, args);

	}

	/**
	 * Reports progress to each callback registered for the target and media type, with code 0 and
	 * the progress value as the extra argument. Each report is posted here and then posted again
	 * by dispatchResult, so it reaches the callback after two executor hops; anything thrown in
	 * the first hop is caught and logged.
	 */
	public static void notifyProgress(String targetId, String targetAppKey, int mediaType, double progress) {
		Collection<ProgressUpdateCallback> callbacks = CallbackRegistry.getProgressCallbacks(targetId, targetAppKey, mediaType);
		if (callbacks != null) {
			for (final ProgressUpdateCallback callback : callbacks) {
				Executor executor = callback.isRunInUIThread() ? Task.uiExecutor : Task.backgroundExecutor;
				Task.run(new Callable<Void>() {

					private static final String[] names;

					// decodes the XOR-obfuscated string table
					static {
						String[] encoded = { "", "", "" };
						String[] table = new String[encoded.length];
						for (int index = 0; index < encoded.length; index++) {
							char[] chars = encoded[index].toCharArray();
							for (int pos = 0; pos < chars.length; pos++) {
								int slot = pos % 5;
								chars[pos] = (char) (chars[pos]
										^ (slot != 0 ? slot != 1 ? slot != 2 ? slot != 3 ? 67 : 68 : 28 : 113 : 107));
							}
							table[index] = new String(chars).intern();
						}
						names = table;
					}

					@Override
					public Void call() {
						try {
							dispatchResult(callback, 0, names[2], progress);
						} catch (Throwable e) {
							Logger.exception(names[1], names[0], e);
						}
						return null;
					}
				}, executor);
			}
		}
	}

	public static void finishConversationCallbacks(String convTargetId, String convAppKey, ConversationType convType,
			int rid, int code, String detail) {
		// Callbacks are fetched before the registry entries are removed; reversing these steps
		// would leave nothing to notify. The conversation cache learns the request finished before
		// any callback runs.
		Collection<BasicCallback> callbacks = CallbackRegistry.getCompletionCallbacks(convTargetId, convAppKey, rid);
		CallbackRegistry.removeCallbacks(convTargetId, convAppKey, rid);
		ConversationCache.onRequestFinished(convTargetId, convAppKey, convType, rid);
		if (callbacks != null) {
			for (BasicCallback callback : callbacks) {
				dispatchResult(callback, code, detail);
			}
		}
	}

	/**
	 * Caps a set that has grown past 500 ids by dropping the first 300 in the set's iteration
	 * order. For 520 ids, the sublist of the copy from index 300 holds 220 ids, and retainAll
	 * keeps just those. The key prefix then decides which sync task is reset.
	 */
	public static void trimMemberIds(Set<Long> memberIds, String key) {
		if (500 < memberIds.size()) {
			Logger.info(stringTable[2],stringTable[10] + memberIds.size());
			List<Long> ids = new ArrayList(memberIds);
			memberIds.retainAll(ids.subList(300, ids.size()));
			if (key.startsWith(stringTable[13])) {
				SyncRetryTask.reset(key);
			} else if (key.startsWith(stringTable[12])) {
				SyncBatchTask.reset(key);
			}

			Logger.info(stringTable[2],stringTable[11] + memberIds.size());
		}
	}

	/**
	 * With runInMainThread true the callback runs synchronously on the current thread; otherwise
	 * it is queued on the UI or background executor, as the callback requests. A null callback is
	 * only logged.
	 */
	public static void invokeCallback(boolean runInMainThread, final BasicCallback callback, final int code,
			final String message, final Object... args) {
		if (callback != null) {
			if (runInMainThread) {
				invokeCallbackNow(callback, code, message, args);
			} else {
				Executor executor = callback.isRunInUIThread() ? Task.uiExecutor : Task.backgroundExecutor;
				Task.run(new Callable<Void>() {

					@Override
					public Void call() {
						ConfigHelper.invokeCallbackNow(callback, code, message, args);
						return null;
					}
				}, executor);
			}

		}else{
			Logger.info(stringTable[2],stringTable[8]);
		}
	}

	/**
	 * Exceptions from the callback are logged and swallowed, so a failing callback cannot break
	 * the executor task or the caller.
	 */
	private static void invokeCallbackNow(BasicCallback callback, int code, String message, Object... args) {
		try {
			callback.gotResult(code, message, args);
		} catch (Exception e) {
			Logger.error(stringTable[2],stringTable[19] + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * A current user id of zero counts as not connected.
	 */
	public static boolean checkConnected(String caller) {
		if (0 == ClientConfig.getCurrentUserId()) {
			Logger.warn(stringTable[2], caller + stringTable[14]);
			return false;
		}
		return true;
	}

	/**
	 * Checks run in a fixed order and the first failure decides the code: not initialized gives
	 * 871308, sending not allowed gives 871310, no current user gives 871300. Only when all three
	 * pass is true returned, and then the callback is left untouched.
	 */
	public static boolean checkSendReady(String caller, BasicCallback callback) {
		if (!checkInitialized(caller)) {
			dispatchResult(callback, 871308, stringTable[5]);
			return false;
		} else if (!ClientConfig.canSend()) {
			dispatchResult(callback, 871310, stringTable[7]);
			return false;
		} else if (checkConnected(caller)) {
			return true;
		} else {
			dispatchResult(callback, 871300, stringTable[6]);
			return false;
		}

	}

	/**
	 * Only the first vararg is examined. Null fails, a collection is checked further by
	 * checkCollectionSize, and any other non-null object passes.
	 */
	public static boolean checkNotNullCollections(String funcName, Object... paramArrayOfObject) {
		String msg;
		for (int i = 0; i <= 0; i++) {
			if (paramArrayOfObject[0] == null) {
				msg = funcName + stringTable[20];
				Logger.warn(stringTable[2], msg);
				return false;
			}

			if (paramArrayOfObject[0] instanceof Collection) {
				if (!checkCollectionSize(funcName, new Collection[] { (Collection) paramArrayOfObject[0] })) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Fails when no strings are passed, or at the first string that is null, empty or whitespace
	 * only; for ("a", "  ") the warning names index 1.
	 */
	public static boolean checkNonEmpty(String paramString, String... paramArrayOfString) {
		if (paramArrayOfString.length <= 0) {
			Logger.warn(stringTable[2], paramString + stringTable[17]);
			return false;
		}

		for (int i = 0; i <= paramArrayOfString.length - 1; i++) {
			if ((TextUtils.isEmpty(paramArrayOfString[i]) || TextUtils.isEmpty(paramArrayOfString[i].trim()))) {
				String str = paramString + stringTable[16] + i + stringTable[15];
				Logger.warn(stringTable[2], str);
				return false;
			}
		}
		return true;
	}

	/**
	 * Only the first collection is examined. An empty one logs a warning and returns false. One
	 * holding a null element returns false without logging. One with more than 500 elements logs
	 * and returns false. For 1 to 500 non-null elements the index moves past 0 and the method
	 * returns true.
	 */
	private static boolean checkCollectionSize(String paramString, Collection... paramArrayOfCollection) {
		int i = 0;
		while (i <= 0) {
			StringBuilder builder = new StringBuilder("");
			if (paramArrayOfCollection[i].isEmpty()) {
				String str = stringTable[4];
				builder.append(paramString).append(str);
				Logger.warn(stringTable[2], builder.toString());
			} else {
				if (paramArrayOfCollection[i].contains(null)) {
					return false;
				}
				// at most 500 elements are accepted
				if (500 >= paramArrayOfCollection[i].size()) {
					i += 1;
					continue;
				}
				String str = stringTable[3];
				builder.append(paramString).append(str);
				Logger.warn(stringTable[2], builder.toString());
			}

			return false;
		}
		return true;
	}

	/**
	 * Shares the class lock with getStore, so id generation and its logging are serialized across
	 * threads.
	 */
	public static synchronized long nextId() {
		long nextId = IdGenerator.next();
		String val = stringTable[18] + nextId;
		Logger.info(stringTable[2], val);
		return nextId;
	}

	/**
	 * Initialization is judged solely by whether the UnreadCounter instance exists.
	 */
	public static boolean checkInitialized(String paramString) {
		if (UnreadCounter.instance == null) {
			String s = paramString + stringTable[9];
			Logger.warn(stringTable[2], s);
			return false;
		}
		return true;
	}

	/**
	 * Same as checkSendReady without the send permission check, so only 871308 or 871300 can reach
	 * the callback.
	 */
	public static boolean checkReadyForCallback(String caller, BasicCallback callback) {
		if (!checkInitialized(caller)) {
			dispatchResult(callback, 871308, stringTable[5]);
			return false;
		} else if (checkConnected(caller)) {
			return true;
		} else {
			dispatchResult(callback, 871300, stringTable[6]);
			return false;
		}
	}

	/**
	 * Moves the last synced server time forward by the local time elapsed since the sync. With
	 * server time 1,000,000 synced at local 400,000 and the clock now at 400,500, the result is
	 * 1,000,500.
	 */
	public static long getCorrectedTime() {
		long stime = ClientConfig.getServerTime();
		long ltime = ClientConfig.getServerTimeSyncedAt();

		String logInfo = stringTable[1] + stime + stringTable[0] + ltime;
		Logger.info(stringTable[2], logInfo);
		return stime + (System.currentTimeMillis() - ltime);
	}

	private static ChatStore store;

	/**
	 * Orders users by ascending user id.
	 */
	public final static class UserIdComparator implements Comparator {

		@Override
		public final int compare(Object obj1, Object obj2) {
			UserInfo user1=(UserInfo) obj1;
			UserInfo user2=(UserInfo) obj2;
			if (user1.getUserID() > user2.getUserID()) {
				return 1;
			}
			if (user1.getUserID() < user2.getUserID()) {
				return -1;
			}

			return 0;
		}
	}

	/**
	 * Sorts member records by sortValue descending and breaks ties by ascending user id; two
	 * records with sortValue 5 and ids 9 and 3 come out as id 3, then id 9.
	 */
	public final static class ConversationComparator implements Comparator {

		@Override
		public final int compare(Object obj1, Object obj2) {
			MemberRecord member1=(MemberRecord) obj1;
			MemberRecord member2 = (MemberRecord) obj2;
			if (member1.sortValue > member2.sortValue) {
				return -1;
			}
			if (member1.sortValue < member2.sortValue) {
				return 1;
			}
			if (member1.user.getUserID() > member2.user.getUserID()) {
				return 1;
			}
			if (member1.user.getUserID() < member2.user.getUserID()) {
				return -1;
			}

			return 0;
		}
	}

	/**
	 * Announcements with a later top time come first; among equal top times, the later creation
	 * time comes first.
	 */
	public final static class AnnouncementComparator implements Comparator {

		@Override
		public final int compare(Object obj1, Object obj2) {
			GroupAnnouncement annc1 = (GroupAnnouncement) obj1;
			GroupAnnouncement annc2 = (GroupAnnouncement) obj2;
			if (annc1.getTopTime() > annc2.getTopTime()) {
				return -1;
			}
			if (annc1.getTopTime() < annc2.getTopTime()) {
				return 1;
			}

			if (annc1.getCtime() > annc2.getCtime()) {
				return -1;
			}
			if (annc1.getCtime() < annc2.getCtime()) {
				return 1;
			}

			return 0;
		}
	}

	/**
	 * Orders messages oldest first by creation time.
	 */
	public final static class MessageTimeComparator implements Comparator {

		@Override
		public final int compare(Object obj1, Object obj2) {
			Message msg1 = ((Message) obj1);
			Message msg2 = ((Message) obj2);

			if (msg1.getCreateTime() > msg2.getCreateTime()) {
				return 1;
			}
			if (msg1.getCreateTime() < msg2.getCreateTime()) {
				return -1;
			}

			return 0;
		}
	}

	/**
	 * Sorts by ascending join time, then by ascending uid; both arguments must be
	 * GroupMemberDetail instances or the cast throws ClassCastException.
	 */
	public final static class GroupMemberComparator implements Comparator {

		@Override
		public final int compare(Object obj1, Object obj2) {
			GroupMemberInfo member1 = (GroupMemberInfo) obj1;
			GroupMemberInfo member2 = ((GroupMemberInfo) obj2);
			if (member1.getJoinGroupTime() > member2.getJoinGroupTime()) {
				return 1;
			}
			if (member1.getJoinGroupTime() < member2.getJoinGroupTime()) {
				return -1;
			}

			if (((GroupMemberDetail) member1).getUid() > ((GroupMemberDetail) member2).getUid()) {
				return 1;
			}
			if (((GroupMemberDetail) member1).getUid() < ((GroupMemberDetail) member2).getUid()) {
				return -1;
			}

			return 0;
		}
	}

	/**
	 * Ascending numeric order for boxed longs.
	 */
	public final static class LongComparator implements Comparator {

		@Override
		public final int compare(Object obj1, Object obj2) {
			Long l1=((Long) obj1);
			Long l2=((Long) obj2);

			if (l1 > l2) {
				return 1;
			}
			if (l1 < l2) {
				return -1;
			}

			return 0;
		}
	}

	/**
	 * Text table filled once by the static initializer below; entry 2 is the first argument of
	 * every Logger call in the outer class.
	 */
	private final static String[] stringTable;

	// decodes the XOR-obfuscated string table
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] table = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int slot = pos % 5;
				chars[pos] = (char) (chars[pos]
						^ (slot != 0 ? slot != 1 ? slot != 2 ? slot != 3 ? 19 : 54 : 66 : 4 : 113));
			}
			table[index] = new String(chars).intern();
		}
		stringTable = table;
	}
}
