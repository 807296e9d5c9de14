/*
 * Runs a contact task in two steps: execute looks up the username for the context's sender uid,
 * and when that lookup answers, Callback invokes the subclass's handleEvent before building the
 * notification.
 */
package app.event.group.task;

import app.common.util.IdUtil;
import app.event.proto.SpanRecord;

public abstract class BaseGroupTask extends ContactTask {

	/**
	 * Called from the asynchronous username lookup callback
	 */
	protected abstract void handleEvent();

	@Override
	protected final void execute() {
		IdUtil.getUsername(context.getFromUid(),
				new Callback(this));
	}

	public BaseGroupTask(SpanRecord spanRecord) {
		super(spanRecord);
	}

}
