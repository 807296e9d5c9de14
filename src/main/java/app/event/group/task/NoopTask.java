package app.event.group.task;

import app.event.proto.SpanRecord;

import java.util.List;

public final class NoopTask extends MemberListTask {

	@Override
	protected final void onUsernamesLoaded(List<String> usernames) {
		/* do nothing */
	}

	public NoopTask(SpanRecord spanRecord) {
		super(spanRecord);
	}

}
