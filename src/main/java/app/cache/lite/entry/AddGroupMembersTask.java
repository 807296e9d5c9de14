/*
 * Asks the server to add members to a group under request code 92. The constructor stores the
 * group id and member ids, and buildRequest packs them into a PageStamps message wrapped in an
 * Envelope. Each outcome ends in sendResult: submit and fail pass fixed codes, with errorMessage
 * or the caller's reason, and execute forwards the values of envelope.extension.j() and
 * extension.m().g().
 */
package app.cache.lite.entry;

import app.common.annotation.ExcludeField;
import app.sync.proto.PageStamps;

import java.util.Collection;

public final class AddGroupMembersTask extends BaseRequest
{
  private static final String errorMessage;
      @ExcludeField
    private Collection<Long> memberIds;
      @ExcludeField
    private long groupId;

  // decodes the obfuscated error message
  static
  {
    char[] chars = ""
            .toCharArray();
    int length = chars.length;
    int pos = 0;
    if (length <= 1 || length > pos) {
      do {
        int index = pos;
        while (true) {
          char c = chars[pos];
          int key = index % 5;
          // The key cycles every five characters, so index 5 uses the same constant as index 0 and
          // index 7 the same as index 2.
          chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 46 : 115 : 54 : 38 : 117));
          index++;
          if (length != 0) {
            break;
          }
          pos = length;
        }
        pos = index;
      } while (length > pos);
    }
    errorMessage = new String(chars).intern();
  }

  public AddGroupMembersTask(long groupId, Collection<Long> memberIds, long callbackId, long requestId)
  {
    super(92, requestId, callbackId);
    this.groupId = groupId;
    this.memberIds = memberIds;
  }
  
  @Override
  final Envelope buildRequest(long sequence, String session)
  {
    PageStamps.Builder builder = PageStamps.newBuilder();
    // The group id goes into the single timestamp field and the member ids into the repeated
    // timestamps list.
    builder.setTimestamp(this.groupId);
    builder.addAllTimestamps(this.memberIds);
    PageStamps request = builder.build();
    return new Envelope(92, 1, sequence, session, request);
  }
  
  @Override
  public final void submit()
  {
    sendResult(871201, errorMessage);
  }
  
  @Override
  public final void execute(Envelope envelope)
  {
    // No local cache is touched here, unlike the sibling tasks; the envelope's values go straight
    // to sendResult.
    sendResult(envelope.extension.j(), envelope.extension.m().g());
  }
  
  @Override
  public final void fail(String reason)
  {
    sendResult(871300, reason);
  }
}
