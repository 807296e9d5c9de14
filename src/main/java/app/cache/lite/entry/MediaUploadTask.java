/*
 * Uploads a media payload as request 1000 and hands the returned ByteData to the caller's
 * callback. Unlike the sibling tasks, the envelope is built from the key, tag, image flag and
 * bytes alone, and a response is dispatched through ConfigHelper with that value attached, after
 * which the request's sequence is removed from UploadRegistry.uploads.
 */
package app.cache.lite.entry;

import app.im.chat.protocol.UploadRegistry;
import app.im.util.ConfigHelper;
import app.im.wire.codec.bytes.ByteData;

public final class MediaUploadTask extends BaseRequest {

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
                    chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 85 : 127 : 75 : 95 : 99));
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

    private ByteData media;

    /**
     * The initial true is always replaced, since the only constructor assigns the argument.
     */
    private boolean isImage = true;

    public MediaUploadTask(long startTime, long endTime, boolean isImage, ByteData media) {
        super(1000, startTime, endTime);
        this.media = media;
        this.isImage = isImage;
    }

    @Override
    final Envelope createEnvelope(long key, String tag) {
        Envelope envelope = new Envelope(key, tag, this.isImage, this.media);
        return envelope;
    }

    @Override
    public final void onResponse(Envelope envelope) {
        // The response value is cast to ByteData, so it must be a ByteData or null.
        ByteData imageUri = (ByteData) envelope.getValue();
        ConfigHelper.dispatchResult(this.callback, envelope.extension.getCode(), envelope.extension.getError().getMessage(), imageUri);
        // Removal follows the dispatch, so the registry still holds the sequence while
        // dispatchResult runs.
        UploadRegistry.uploads.remove(Long.valueOf(this.sequence));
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
