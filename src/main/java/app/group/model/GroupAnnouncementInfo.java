/*
 * Represents a group announcement on top of the library's GroupAnnouncement, adding setters and a
 * publisher lookup that resolves lazily. getPublisher first checks a ConfigHelper gate. It then
 * returns a placeholder for publisher id 0, a user found in UserInfoStore, or a placeholder while
 * an asynchronous UserInfoRequest runs. The request's callback writes cachedPublisher, so the
 * getter and the callback share that field.
 */
package app.group.model;

import app.user.store.UserInfoStore;
import app.message.store.ClientConfig;
import app.message.config.ConfigHelper;
import app.message.request.UserInfoRequest;
import app.util.Logger;
import app.annotation.ExcludeField;
import app.annotation.FieldName;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.UserInfo;

public class GroupAnnouncementInfo extends GroupAnnouncement {

	/**
	 * Decoded once at class load; configKey gates getPublisher and CALLBACK_MESSAGE is logged by
	 * the request callback.
	 */
	private static final String configKey = decode("", new int[] {83, 65, 56, 100, 106});
	private static final String TAG = GroupAnnouncementInfo.class.getSimpleName();
	private static final String CALLBACK_MESSAGE = decode("", new int[] {44, 50, 124, 119, 67});
	/**
	 * Stays non-null after the first request is issued, which stops later calls from sending
	 * another while it remains set.
	 */
	@ExcludeField
	@FieldName("user_info")
	protected CachedUserInfo cachedPublisher;

	// Reverses the XOR masking applied to the embedded string constants.
	private static String decode(String encoded, int[] key) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = 0;
		do {
			// The key cycles every five characters, so character 7 is masked with key[2].
			chars[index] = (char) (chars[index] ^ key[index % 5]);
			index++;
		} while (length > index);
		return new String(chars).intern();
	}

	public GroupAnnouncementInfo() {
	}

	public GroupAnnouncementInfo(long groupId, int announceId, String text, long publisherId, long ctime) {
		this.groupID = groupId;
		this.announceID = announceId;
		this.text = text;
		this.publisher = publisherId;
		this.ctime = ctime;
	}

	public final long getPublisherId() {
		return publisher;
	}

	public final void setPublisher(long publisher) {
		this.publisher = publisher;
	}

	public final void setGroupId(long groupId) {
		this.groupID = groupId;
	}


	public final void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public final void setAnnounceId(int announceId) {
		this.announceID = announceId;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	public final void setTopTime(long topTime) {
		this.topTime = topTime;
	}

	public final UserInfo getCachedPublisher() {
		return cachedPublisher;
	}

	@Override
	public UserInfo getPublisher() {
		// When the gate refuses, null is returned before any store lookup or request.
		if (!ConfigHelper.isOperationAllowed(configKey, null)) {
			return null;
		}
		// Id 0 gets a placeholder with user id 0 and never triggers a request.
		if(publisher == 0) {
			if(cachedPublisher == null) {
				cachedPublisher = new CachedUserInfo();
				cachedPublisher.setUserId(0);
			}
			return cachedPublisher;
		}
		// The store is checked on every call, so a user stored later replaces any cached
		// placeholder.
		UserInfo user = UserInfoStore.getInstance().getUser(publisher);

		if(user != null) {
			return user;
		} else {
			if(cachedPublisher == null) {
				CachedUserInfo placeholder = new CachedUserInfo();
				placeholder.setUserId(publisher);
                // The placeholder is not cached here, so a later call tries the request again.
                if(!ClientConfig.canSendRequest()) {
                    return placeholder;
                }
				// Cached before execute so calls made while the request is pending reuse it
				// instead of sending duplicates.
				cachedPublisher = placeholder;

				//异步获取用户信息
				new UserInfoRequest(publisher, new GetUserInfoCallback(){
					@Override
					public final void gotResult(int status, String desc, UserInfo userInfo) {

						// Status 0 with no user only logs and keeps the placeholder; any other
						// outcome rereads the store, which may yield null and let the next call
						// request again.
						if (status == 0 && userInfo == null) {
							Logger.log(TAG, CALLBACK_MESSAGE);
						} else {
							cachedPublisher = UserInfoStore.getInstance().getUser(publisher);
						}
					}
				}, true, false, true).execute();
			}
		}

		return cachedPublisher;
	}
}
