/*
 * Sends request 87 with a chat id and an int flag packed into a LongIntPair and, on a successful
 * response, clears those flags for that chat in GroupInfoCache. The cache update runs in a
 * Callable submitted to Task while the server's code and message are handed to a ResultCallback
 * with getTimeout(). Preparation and send failures report fixed codes without touching the cache.
 */
package app.cache.lite.entry;

import app.im.base.concurrent.Task;
import app.im.chat.protocol.proto.LongIntPair;
import app.user.store.GroupInfoCache;
import app.im.wire.codec.field.annotation.ExcludeField;

import java.util.concurrent.Callable;

/**
 * Not declared final, unlike the other tasks here, though every overridden method is.
 */
public class ReadStatusTask extends BaseRequest {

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
                    chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 30 : 118 : 24 : 20 : 64));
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

    @ExcludeField
    private long chatId;

    @ExcludeField
    private int readFlag;

    public ReadStatusTask(long chatId, int readFlag, long startTime, long endTime) {
        super(87, endTime, startTime);
        this.chatId = chatId;
        this.readFlag = readFlag;
    }

    @Override
    final Envelope createEnvelope(long key, String tag) {
        LongIntPair.Builder builder = LongIntPair.newBuilder();
        // The chat id fills the long value and the flag fills the count, the same pair later
        // passed to clearGroupFlags.
        builder.setValue(this.chatId);
        builder.setCount(this.readFlag);
        LongIntPair content = builder.build();

        Envelope envelope = new Envelope(87, 1, key, tag, content);
        return envelope;
    }

    @Override
    public final void onResponse(final Envelope envelope) {
        Task.submit(
                new Callable() {
                    @Override
                    public final Object call() {
                        // Any non-zero code leaves the cache unchanged.
                        if (envelope.extension.getCode() == 0) {
                            // The returned instance is discarded; clearGroupFlags is called
                            // statically with the captured chat id and flag.
                            GroupInfoCache.getInstance();
                            GroupInfoCache.clearGroupFlags(chatId, readFlag);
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
