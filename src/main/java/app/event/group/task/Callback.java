/*
 * Receives the username lookup started by BaseGroupTask.execute, lets the task apply its own local
 * changes, then builds a ContactNotifyEvent from the task's context and posts it on the EventBus.
 */
package app.event.group.task;

import app.common.event.EventBus;
import app.common.util.IdUtil;
import app.user.session.UserSession;

import android.text.TextUtils;

import cn.jpush.im.android.api.event.ContactNotifyEvent;

import java.util.List;

final class Callback extends IdUtil.ContactCallback {

	final BaseGroupTask outer;

	Callback(BaseGroupTask task) {
		super();
		this.outer = task;
	}

	@Override
	public final void gotResult(int status, String desc, List<String> usernames) {
		// handleEvent runs first, so the task's local changes are applied before the event is
		// built and posted.
		this.outer.handleEvent();
		String appKey = IdUtil.getAppKey(this.outer.context.getFromUid());
		ContactNotifyEvent.Builder builder = new ContactNotifyEvent.Builder();
		builder.setcTime(this.outer.context.getCTime())
				.setDesc(this.outer.context.getDescription().asString())
				.setEventId(this.outer.context.getEventId())
				.setEventType(this.outer.context.getEventType())
				.setExtra(this.outer.context.getExtra())
				.setGid(this.outer.context.getGid())
				.setReturnCode(this.outer.context.getReturnCode());

		// The sender username is set only when the lookup returned a non-empty first entry; a
		// null, empty or blank result sends the event without it.
		if (usernames != null && !usernames.isEmpty()
				&& !TextUtils.isEmpty(usernames.get(0))) {
			builder.setFromUsername(usernames.get(0));
		}

		// Falls back to the current session's app key when none can be derived from the sender
		// uid.
		builder.setfromUserAppKey(TextUtils.isEmpty(appKey) ? UserSession.getAppKey()
				: appKey);

		ContactNotifyEvent event = builder.build();
		EventBus.getInstance().post(event);
	}
}
