/*
 * Sends request 66 whose Sample2 payload carries a user id, a status and a retry count; its
 * response and failure callbacks are all empty, so no result is reported.
 */
package app.cache.lite.entry;

import app.im.chat.protocol.proto.Sample2;
import app.im.wire.codec.field.annotation.ExcludeField;

public final class UserTask extends BaseRequest {

    @ExcludeField
    long userId;

    @ExcludeField
    int status;

    @ExcludeField
    int retryCount;

    /**
     * retryCount comes before status in the argument list, while createEnvelope writes status as
     * level and retryCount as count.
     */
    public UserTask(long userId, int retryCount, int status, long startTime, long endTime) {
        super(66, endTime, startTime);
        this.userId = userId;
        this.status = status;
        this.retryCount = retryCount;
    }

    @Override
    final Envelope createEnvelope(long key, String tag) {
        Sample2.Builder builder = Sample2.newBuilder();
        builder.setLevel(this.status);
        builder.setTimestamp(this.userId);
        builder.setCount(this.retryCount);
        return new Envelope(66, 1, key, tag, builder.build());
    }

    @Override
    public final void onResponse(Envelope envelope) {

    }

    @Override
    public final void onPrepareFailed() {

    }

    @Override
    public final void onSendFailed(String reason) {

    }
}
