/*
 * A contact task whose execute does nothing at all.
 */
package app.event.group.task;

import app.event.proto.SpanRecord;

/**
 * Empty task
 *
 */
public final class EmptyTask extends ContactTask {
	
	public EmptyTask(SpanRecord spanRecord) {
		super(spanRecord);
	}

	@Override
	protected final void execute() {
		// do nothing
	}

}
