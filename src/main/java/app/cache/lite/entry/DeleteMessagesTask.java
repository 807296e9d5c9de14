/*
 * Sends request 18 with a list of ids and, when the server answers with code 0, marks each id in
 * UserInfoStore through updateStarred(id, true). The store update runs inside a Callable submitted
 * to Task, while the server's code and message go to a ResultCallback together with getTimeout().
 * Preparation and send failures skip the store and report fixed codes.
 */
package app.cache.lite.entry;

import app.im.base.concurrent.Task;
import app.im.chat.protocol.proto.LongList2;
import app.im.chat.store.UserInfoStore;
import app.im.wire.codec.field.annotation.ExcludeField;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteMessagesTask extends BaseRequest {

    private static final String label;

    // XOR-decodes the failure message
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int position = 0;
        if (length <= 1 || length > position) {
            do {
                int cursor = position;
                while (true) {
                    char current = chars[position];
                    int keyIndex = cursor % 5;
                    chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 81 : 76 : 8 : 34 : 105));
                    cursor++;
                    if (length != 0) {
                        break;
                    }
                    position = length;
                }
                position = cursor;
            } while (length > position);
        }
        label = new String(chars).intern();
    }

    /**
     * Read twice: once to build the payload and again when the response arrives, so it must still
     * hold the same ids then.
     */
    @ExcludeField
    List<Long> ids;

    public DeleteMessagesTask(List<Long> ids, long startTime, long endTime) {
        super(18, endTime, startTime);
        this.ids = ids;
    }

    @Override
    final Envelope createEnvelope(long key, String tag) {
        LongList2.Builder builder = LongList2.newBuilder();
        builder.addAllValues(this.ids);
        LongList2 content = builder.build();

        Envelope envelope = new Envelope(18, 1, key, tag, content);
        return envelope;
    }

    @Override
    public final void onResponse(final Envelope envelope) {
        Task.submit(
                new Callable() {
                    @Override
                    public final Object call() {
                        // Only a successful response touches the store; a null list skips the
                        // update while the result is still handed to ResultCallback.
                        if (envelope.extension.getCode() == 0 && ids != null) {
                            Iterator i = ids.iterator();
                            while (i.hasNext()) {
                                // Each element is unboxed, so the list must hold no null entries
                                // or this throws NullPointerException inside the task.
                                long id = (Long) i.next();
                                UserInfoStore.getInstance().updateStarred(id, true);
                            }
                        }
                        return null;
                    }
                })
                .run(new ResultCallback(this, envelope.extension.getCode(), envelope.extension.getError().getMessage()), getTimeout());
    }

    @Override
    public final void onPrepareFailed() {
        reportResult(871201, label);
    }

    @Override
    public final void onSendFailed(String reason) {
        reportResult(871300, reason);
    }
}
