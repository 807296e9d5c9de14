/*
 * Wraps one received request and its type so Notifier.receiveMessage can run as a Callable through
 * Task.submit; notify is always true, and call returns null, discarding the built message.
 */
package app.chat.notification;

import app.im.core.protocol.data.Request2;

import java.util.concurrent.Callable;

final class MessageReceiveTask implements Callable<Object> {
    final Notifier notifier;
    final Request2 request;
    final boolean notify;
    final int type;

    MessageReceiveTask(Notifier notifier, Request2 request, int type) {
        this.notifier = notifier;
        this.request = request;
        notify = true;
        this.type = type;
    }

    @Override
    public final Object call() {
        notifier.receiveMessage(request, notify, type);
        return null;
    }
}
