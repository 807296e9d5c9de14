/*
 * Handles a contact event once the sender's username lookup returns, by setting the sender's
 * friend flag to false and their note name and note text to empty strings in the local user store.
 */
package app.event.group.task;

import app.common.log.Logger;
import app.event.proto.SpanRecord;
import app.user.store.UserInfoStore;

public class ClearChatTask extends BaseGroupTask {

	public ClearChatTask(SpanRecord spanRecord) {
		super(spanRecord);
	}

	/**
	 * 清空该用户对应的三个字段
	 */
	@Override
	protected final void handleEvent() {
		Logger.info(TAG, message);
		UserInfoStore.getInstance().updateIsFriend(context.getFromUid(), false);
		UserInfoStore.getInstance().updateNoteName(context.getFromUid(), "");
		UserInfoStore.getInstance().updateNoteText(context.getFromUid(), "");
	}

	private static final String message;
    private static final String TAG;

	static {
		// Builds the log message by XORing each character with a key picked by its position modulo
		// 5 and interning the result.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;

		do {
			byte key;
			switch (pos % 5) {
			case 0:
				key = 20;
				break;
			case 1:
				key = 53;
				break;
			case 2:
				key = 103;
				break;
			case 3:
				key = 9;
				break;
			default:
				key = 88;
			}

			chars[pos] = (char) (chars[pos] ^ key);
			++pos;
		} while (length > pos);

		message = (new String(chars)).intern();

        TAG = ClearChatTask.class.getSimpleName();
	}
}
