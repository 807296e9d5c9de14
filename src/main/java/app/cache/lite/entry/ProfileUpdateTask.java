/*
 * Sends request 69 carrying a single long value wrapped in an Elapsed message and reports the
 * outcome through reportResult. A server response forwards its code and error message, while
 * failure to prepare or send reports a fixed code, the send case carrying the given reason.
 */
package app.cache.lite.entry;

import app.im.chat.protocol.proto.Elapsed;
import app.im.wire.codec.field.annotation.ExcludeField;

public final class ProfileUpdateTask extends BaseRequest {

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
                    chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 94 : 95 : 92 : 105 : 112));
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
     * Set once by the constructor and read only when createEnvelope builds the payload.
     */
    @ExcludeField
    long elapsed;

    public ProfileUpdateTask(long elapsed, long startTime, long endTime) {
        super(69, endTime, startTime);
        this.elapsed = elapsed;
    }

    @Override
    final Envelope createEnvelope(long key, String tag) {
        // A fresh Elapsed message is built on every call, so the payload reflects the field's
        // current value.
        Elapsed.Builder builder = Elapsed.newBuilder();
        builder.setValue(elapsed);
        Elapsed content = builder.build();

        Envelope envelope = new Envelope(69, 1, key, tag, content);
        return envelope;
    }

    @Override
    public final void onResponse(Envelope envelope) {
        reportResult(envelope.extension.getCode(), envelope.extension.getError().getMessage());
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
