/*
 * Extends the library's GroupMemberInfo with setters, a flag-based member type, a display name
 * that prefers the group nickname, and a toString built from five decoded text parts. getUserInfo
 * caches a user from UserInfoStore on a hit. On a miss it starts a UserInfoRequest with no
 * callback and returns a fresh placeholder, so every call before the store has the user sends
 * another request.
 */
package app.group.model;

import android.text.TextUtils;

import app.user.store.UserInfoStore;
import app.message.request.UserInfoRequest;

import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;

public class GroupMemberDetail extends GroupMemberInfo {
	/**
	 * Filled by the static initializer; toString reads its entries in the order 2, 1, 3, 0, 4.
	 */
	private static final String[] TO_STRING_PARTS;

	public GroupMemberDetail() {
	}

	public GroupMemberDetail(long uid, long cTime) {
		this.uid = uid;
		this.cTime = cTime;
	}

	public final int getFlag() {
		return flag;
	}

	public final void setFlag(int flag) {
		this.flag = flag;
	}

	public final void setGroupId(long groupId) {
		this.groupID = groupId;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setKeepSilence(boolean keepSilence) {
		this.keepSilence = keepSilence;
	}

	@Override
	public String getDisplayName() {
		// Null and empty nicknames both fall through to the user's display name, which may come
		// from a placeholder.
		if(!TextUtils.isEmpty(nickname)) {
			return nickname;
		}
		return getUserInfo().getDisplayName();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(TO_STRING_PARTS[2]);
		builder.append(groupID).append(TO_STRING_PARTS[1]);
		builder.append(uid).append(TO_STRING_PARTS[3]);
		builder.append(flag).append(TO_STRING_PARTS[0]);
		builder.append(keepSilence).append(TO_STRING_PARTS[4]);
		builder.append(cTime);
		builder.append('}');
		return builder.toString();
	}

	/**
	 * Set only on a store hit; placeholders are never kept here.
	 */
	protected CachedUserInfo cachedUserInfo;

	@Override
	public Type getType() {
		return Type.getTypeFromValue(flag);
	}

	@Override
	public UserInfo getUserInfo() {
		if(cachedUserInfo == null) {
			CachedUserInfo cached = UserInfoStore.getInstance().getUser(uid);
			if(cached != null) {
				cachedUserInfo = cached;
			} else {
				// With no callback, the result reaches this object only through the store on a
				// later call.
				new UserInfoRequest(uid, null, true, false, false).execute();
				CachedUserInfo dummy = new CachedUserInfo();
				dummy.setUserId(uid);
				return dummy;
			}
		}
		return cachedUserInfo;
	}

	public final long getCTime() {
		return cTime;
	}

	// Reverses the XOR masking applied to the embedded string constants.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = 0;
		do {
			int key;
			// The key repeats every five characters, so index 7 gives 7 % 5 = 2 and key 72.
			switch (index % 5) {
				case 0:
					key = 54;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 102;
					break;
				default:
					key = 127;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (length > index);
		return new String(chars).intern();
	}

	static {
		// Filled in a local array so the final field is assigned once, after all five parts are
		// decoded.
		String[] strings = new String[5];
		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		strings[3] = decode("");
		strings[4] = decode("");
		TO_STRING_PARTS = strings;
	}
}
