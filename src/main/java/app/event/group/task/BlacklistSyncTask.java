/*
 * A contact task whose execute asks the JMessage SDK to fetch the blacklist, passing a null
 * callback, so no result is handled here.
 */
package app.event.group.task;

import app.event.proto.SpanRecord;

import cn.jpush.im.android.api.JMessageClient;

/**
 * Fetch blacklist
 */
public class BlacklistSyncTask extends ContactTask {

	public BlacklistSyncTask(SpanRecord spanRecord) {
		super(spanRecord);
	}

	@Override
	protected final void execute() {
		JMessageClient.getBlacklist(null);
	}

}
