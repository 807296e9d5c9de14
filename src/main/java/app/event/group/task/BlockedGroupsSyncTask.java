/*
 * A contact task whose execute only asks the JMessage SDK for the blocked-groups list, with a null
 * callback, so nothing here consumes the reply.
 */
package app.event.group.task;

import app.event.proto.SpanRecord;

import cn.jpush.im.android.api.JMessageClient;

public class BlockedGroupsSyncTask extends ContactTask {
	
	public BlockedGroupsSyncTask(SpanRecord spanRecord) {
		super(spanRecord);
	}

	@Override
	protected final void execute() {
		// 调用 SDK API 拉取屏蔽群组列表
		JMessageClient.getBlockedGroupsList(null);
	}

}
