/*
 * Runs Notifier.fetchMessage for one time range when submitted as a Callable, with flags fixed by
 * the constructor: no notification, conversation update on, type 0; call returns null.
 */
package app.chat.notification;

import app.im.core.protocol.data.TimeRange2;

import java.util.concurrent.Callable;

final class MessageFetchTask implements Callable<Object> {
    final Notifier notifier;
    final TimeRange2 range;
    final boolean notify;
    final boolean updateConversation;
    final int type;

    MessageFetchTask(Notifier notifier, TimeRange2 range) {
        this.notifier = notifier;
        this.range = range;
        notify = false;
        updateConversation = true;
        type = 0;
    }

    @Override
    public final Object call() {
        notifier.fetchMessage(range, notify, updateConversation, type);
        return null;
    }
}
