/*
 * Builds a type 4 send packet for one chat message and reports how the send turned out.
 * buildSendPacket turns the message id, the text and the MessageSendingOptions into a ClientStats
 * payload. It creates default options when none were given and reads them only when text is
 * present. The other overrides hand the stored Message to notifySendResult, processResponse or
 * finishMessage, along with a fixed code, caller text or an entry from the static lookupStrings
 * array.
 */
package app.cache.lite.entry;

import app.cache.common.base.data.annotations.ExcludeField;
import app.cache.common.base.text.ByteConverter;
import app.cache.lite.net.sync.BoolFlags;
import app.cache.lite.net.sync.ClientStats;
import app.cache.lite.net.sync.Envelope3;
import app.cache.lite.net.sync.Record;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

final public class MessageSendPacket extends BasePacket {

    @ExcludeField
    long messageId;

    @ExcludeField
    String text;

    /**
     * Unlike the fields above, this field is not marked ExcludeField. It may be null until
     * buildSendPacket replaces it with a default instance.
     */
    MessageSendingOptions sendingOptions;

    private Message message;

    /**
     * The argument l goes to the base constructor ahead of sessionKey.
     */
    public MessageSendPacket(long messageId, String messaged, long sessionKey, long l, MessageSendingOptions messageSendingOptions, Message message) {
        super(4, l, sessionKey);
        this.messageId = messageId;
        this.text = messaged;
        this.sendingOptions = messageSendingOptions;
        this.message = message;
    }

    @Override
    final Envelope buildSendPacket(long id, String sessionKey) {
        ClientStats.Builder builder = ClientStats.newBuilder();
        ClientStats stats;

        // The message id is stored in the sentBytes field of the payload.
        builder.setSentBytes(messageId);

        // Assigning to the field means that, once this has run, handleResponse also gets the
        // default options instead of null.
        if (null == sendingOptions)
            sendingOptions = new MessageSendingOptions();

        // When text is null the payload carries only the message id, with no header and no flags.
        if (text != null) {
            // The notification settings are mapped as follows: the custom-notification flag goes
            // to flag, the at-prefix to extra, the text to payload and the title to name. Each
            // string is converted with ByteConverter.fromString.
            Record record = Record.newBuilder().setFlag(this.sendingOptions.isCustomNotficationEnabled()).setExtra(ByteConverter.fromString(this.sendingOptions.getNotificationAtPrefix())).setPayload(
                    ByteConverter.fromString(this.sendingOptions.getNotificationText())).setName(ByteConverter.fromString(this.sendingOptions.getNotificationTitle())).build();
            Envelope3 message = Envelope3.newBuilder().setHeader(ByteConverter.fromString(text)).setMeta(record).build();
            // The first two flags are inverted, so retainOffline true gives flagOne false and
            // showNotification true gives flagTwo false. The read-receipt flag and the message
            // count pass through unchanged.
            BoolFlags flags = BoolFlags.newBuilder().setFlagOne(!this.sendingOptions.isRetainOffline()).setFlagTwo(!this.sendingOptions.isShowNotification()).setFlagThree(this.sendingOptions.isNeedReadReceipt()).setCount(
                    this.sendingOptions.getMsgCount()).build();
            builder.setHeader(message);
            builder.setDetails(flags);
        }
        stats = builder.build();
        return new Envelope(4, 1, id, sessionKey, stats);
    }

    @Override
    public final void resend() {
        // Reports the fixed code 871201 with the second lookup string.
        notifySendResult(this.message, 871201, lookupStrings[1]);
    }

    @Override
    public final void handleResponse(Envelope envelope) {
        // Passes sendingOptions as it is, which is still null if buildSendPacket has not run and
        // no options were given.
        processResponse(envelope, message, sendingOptions);
    }

    @Override
    public final void sendTextUpdate(String jsonResult) {
        // Reports the fixed code 871300 with the caller's JSON text.
        notifySendResult(this.message, 871300, jsonResult);
    }

    @Override
    public final void clearMessage() {
        // Completes the stored message using the first lookup string.
        finishMessage(message, lookupStrings[0]);
    }

    private static final String[] lookupStrings;

    // strings are stored XOR-encoded with a rolling five-value key
    static {
        String[] encoded = {"", ""};
        String[] strArr = new String[2];
        for (int index = 0; index < 2; index++) {
            char[] cArr = encoded[index].toCharArray();
            int n = 0;
            do {
                int keyIndex = n % 5;
                cArr[n] = (char) (cArr[n] ^ (keyIndex == 0 ? 88 : keyIndex == 1 ? 69 : keyIndex == 2 ? 115 : keyIndex == 3 ? 62 : 29));
                n++;
            } while (n < cArr.length);
            strArr[index] = new String(cArr).intern();
        }
        lookupStrings = strArr;
    }

}
