/*
 * Builds and reports a group request of type 135. The constructor stores a group id, a user id and
 * a collection of message ids, and buildRequest packs them into a LongPairList inside an Envelope.
 * The other overrides pass their outcome to reportResult as a numeric code with text.
 */
package app.cache.lite.entry;

import app.cache.common.base.data.annotations.ExcludeField;
import app.cache.lite.net.sync.LongPairList;

import java.util.Collection;

final public class GroupMessageRequest extends BaseRequest {

    @ExcludeField
    private long groupId;

    @ExcludeField
    private long userId;

    @ExcludeField
    private Collection<Long> messageIds;

    /**
     * The value 135 given to the base constructor is the same value buildRequest uses as the
     * envelope type.
     */
    public GroupMessageRequest(long groupId, long userId, Collection<Long> messageIds, long sessionKey, long id) {
        super(135, sessionKey, id);
        this.groupId = groupId;
        this.userId = userId;
        this.messageIds = messageIds;
    }

    @Override
    final Envelope buildRequest(long id, String sessionKey) {
        // groupId fills the first slot and userId the second, and each element of messageIds is
        // added as a value in the collection's iteration order.
        LongPairList pairList =
                LongPairList.newBuilder().setFirst(groupId).setSecond(userId).addAllValues(messageIds).build();
        return new Envelope(135, 1, id, sessionKey, pairList);
    }

    @Override
    public final void sendRequest() {
        // Reports the fixed code 871201 with the static lookupKey text and reads no envelope.
        reportResult(871201, lookupKey);
    }

    @Override
    public final void handleResult(Envelope envelope) {
        // Both the code and the text come from the reply envelope's extension, with the message
        // turned into a String by toText.
        reportResult(envelope.extension.getCode(), envelope.extension.getMessage().toText());
    }

    @Override
    public final void sendReply(String jsonResult) {
        // Reports the fixed code 871300 with the caller's JSON text unchanged.
        reportResult(871300, jsonResult);
    }

    private static final String lookupKey;

    // string is stored XOR-encoded with a rolling five-value key
    static {
        char[] cArr = "".toCharArray();
        int n = 0;
        do {
            int keyIndex = n % 5;
            cArr[n] = (char) (cArr[n] ^ (keyIndex == 0 ? 17 : keyIndex == 1 ? 9 : keyIndex == 2 ? 4 : keyIndex == 3 ? 33 : 16));
            n++;
        } while (n < cArr.length);
        lookupKey = new String(cArr).intern();
    }

}
