/*
 * Sends request 130 with a chat id and a list of ids packed into a PageTimes message, and reports
 * each outcome through reportResult. A response forwards the server's code and error message,
 * while preparation and send failures report fixed codes, the send case carrying the given reason.
 */
package app.cache.lite.entry;

import app.im.chat.protocol.proto.PageTimes;
import app.im.wire.codec.field.annotation.ExcludeField;

import java.util.List;

public final class BatchDeleteTask extends BaseRequest {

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
                    chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 95 : 36 : 109 : 77 : 93));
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
     * Kept only to fill the PageTimes payload in createEnvelope.
     */
    @ExcludeField
    private long chatId;

    @ExcludeField
    private List<Long> ids;

    public BatchDeleteTask(long chatId, List<Long> ids, long startTime, long endTime) {
        super(130, startTime, endTime);
        this.chatId = chatId;
        this.ids = ids;
    }

    @Override
    final Envelope createEnvelope(long key, String tag) {
        // The chat id goes into the single timestamp field and the ids are appended to the
        // repeated timestamps list in list order, so ids [5, 9] are sent as 5 then 9.
        PageTimes.Builder builder = PageTimes.newBuilder();
        builder.setTimestamp(this.chatId);
        builder.addAllTimestamps(this.ids);

        PageTimes content = builder.build();
        return new Envelope(130, 1, key, tag, content);
    }

    @Override
    public final void onResponse(Envelope envelope) {
        reportResult(envelope.extension.getCode(), envelope.extension.getError().getMessage());
    }

    @Override
    public final void onPrepareFailed() {
        // A fixed code separates a preparation failure from a send failure, which reports 871300
        // instead.
        reportResult(871201, label);
    }

    @Override
    public final void onSendFailed(String reason) {
        reportResult(871300, reason);
    }
}
