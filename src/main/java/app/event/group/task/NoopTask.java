/*
 * A member-list task whose onMembersFetched ignores the fetched usernames and does nothing.
 */
package app.event.group.task;

import app.message.store.protocol.record.SpanRecord;

import java.util.List;

public final class NoopTask extends MemberListTask {

	@Override
	protected final void onMembersFetched(List<String> usernames) {
		/* do nothing */
	}

	public NoopTask(SpanRecord spanRecord) {
		super(spanRecord);
	}

}
