/*
 * Sends request 59 carrying a chat id and an optional alias, and turns each outcome into a result
 * report. createEnvelope builds the Header payload; onResponse, onPrepareFailed and onSendFailed
 * each end in reportResult, with the server's code and error message or with a fixed code when
 * preparing or sending fails.
 */
package app.cache.lite.entry;

import app.im.chat.protocol.proto.Header;
import app.im.wire.codec.bytes.ByteData;
import app.im.wire.codec.field.annotation.ExcludeField;

public final class AliasTask extends BaseRequest {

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
                    // The key for each character is chosen by its index modulo 5 from a fixed
                    // five-value chain, so index 7 gives keyIndex 2 and is XORed with 84.
                    int keyIndex = cursor % 5;
                    chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 16 : 47 : 84 : 79 : 93));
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
     * Kept only to fill the Header payload in createEnvelope.
     */
    @ExcludeField
    long chatId;

    @ExcludeField
    String alias;

    public AliasTask(long chatId, String alias, long startTime, long endTime) {
        super(59, endTime, startTime);
        this.chatId = chatId;
        this.alias = alias;
    }

    @Override
    protected final Envelope createEnvelope(long key, String tag) {
        // The chat id goes into the timestamp slot, and the data slot is set only when an alias is
        // present, so a null alias sends a header with no data.
        Header.HeaderBuilder builder = Header.newBuilder();
        builder.setTimestamp(this.chatId);
        if (this.alias != null)
            builder.setData(ByteData.fromString(this.alias));
        Header content = builder.build();

        Envelope envelope = new Envelope(59, 1, key, tag, content);
        return envelope;
    }

    @Override
    public final void onResponse(Envelope envelope) {
        // The server's result code and error message from the envelope extension are passed
        // through unchanged.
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
