/*
 * Sends a group id, a member count and the member ids under request code 11. When
 * envelope.extension.j() is zero and the list is non-empty, it passes the same ids to
 * GroupInfoCache.updateMembers. execute reads j() and m().g() into final locals before building
 * the Callable, and those two values also feed the BaseRequest.ResultHandler. submit and fail
 * report fixed codes through sendResult without touching the cache.
 */
package app.cache.lite.entry;

import app.common.annotation.ExcludeField;
import app.common.log.Logger;
import app.common.task.Task;
import app.sync.proto.RecordBatch;
import app.user.store.GroupInfoCache;

import java.util.List;
import java.util.concurrent.Callable;

public final class RemoveGroupMembersTask extends BaseRequest
{
  private static final String errorMessage;
      @ExcludeField
      List<Long> memberIds;
      @ExcludeField
      long groupId;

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
          chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 101 : 117 : 9 : 111 : 28));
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

  public RemoveGroupMembersTask(long groupId, List<Long> memberIds, long callbackId, long requestId)
  {
    super(11, requestId, callbackId);
    this.groupId = groupId;
    this.memberIds = memberIds;
  }
  
  @Override
  final Envelope buildRequest(long sequence, String session)
  {
    RecordBatch.Builder builder = RecordBatch.newBuilder();
    builder.setTimestamp(this.groupId);
    // size() is read here, so buildRequest needs a non-null list; the count then matches the ids
    // added below, for example 3 for [5, 8, 13].
    builder.setCount(this.memberIds.size());
    builder.addAllIds(this.memberIds);
    RecordBatch request = builder.build();

    return new Envelope(11, 1, sequence, session, request);
  }
  
  @Override
  public final void submit()
  {
    sendResult(871201, errorMessage);
  }
  
  @Override
  public final void execute(Envelope envelope)
  {

    // Reading the values once gives the Callable and the handler the same code and message; the
    // anonymous class can only capture effectively final locals.
    final int i = envelope.extension.j();
    final String str = envelope
      .extension.m().g();
      Task.f(new Callable() {

        private static final String[] strings;

        // decodes the obfuscated log strings
        static
        {
          // Four passes fill slots 0 to 3 in order while step moves from -1 to 2; only the step-2
          // pass assigns strings and exits.
          String[] decoded = new String[4];
          String encoded = "";
          int step = -1;
          int slot = 0;
          outer:
          while (true) {
            char[] chars = encoded.toCharArray();
            int length;
            int charCount = length = chars.length;
            int pos = 0;
            int pending;
            if (charCount <= 1) {
              pending = 1;
            } else {
              pending = 0;
            }
            while (true) {
              if (pending != 0) {
                int index = pos;
                while (true) {
                  char c = chars[pos];
                  int key = index % 5;
                  chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 6 : 41 : 37 : 90 : 16));
                  index++;
                  if (length != 0) {
                    break;
                  }
                  pos = length;
                }
                pos = index;
                pending = 0;
                continue;
              }
              if (length <= pos) {
                String value = new String(chars).intern();
                if (step != 0) {
                  if (step != 1) {
                    if (step == 2) {
                      decoded[slot] = value;
                      strings = decoded;
                      break outer;
                    }
                    decoded[slot] = value;
                    encoded = "";
                    step = 0;
                    slot = 1;
                  } else {
                    decoded[slot] = value;
                    encoded = "";
                    step = 2;
                    slot = 3;
                  }
                } else {
                  decoded[slot] = value;
                  encoded = "";
                  step = 1;
                  slot = 2;
                }
                break;
              }
              pending = 1;
            }
          }
        }

        @Override
        public final Object call()
        {
          String tag;
          String msg;
          if (i == 0)
          {
            // A null or empty list skips the cache update even when the value is zero and passes
            // strings[2] to Logger.f. Only the non-empty case returns early, before the shared
            // Logger.f call below.
            if ((RemoveGroupMembersTask.this.memberIds != null) && (RemoveGroupMembersTask.this.memberIds.size() > 0))
            {
              Logger.f(strings[0], strings[3] + RemoveGroupMembersTask.this.memberIds);
              GroupInfoCache.getInstance().updateMembers(RemoveGroupMembersTask.this.groupId, RemoveGroupMembersTask.this.memberIds);
              return null;
            }
            tag = strings[0];
            msg = strings[2];
          }
          else {
              tag = strings[0];
              // The value is appended to the text, so 5 yields strings[1] followed by "5".
              msg = strings[1] + i;
          }
          // The empty-list path and the non-zero path both end here with strings[0] as the first
          // argument.
          Logger.f(tag, msg);
          return null;
        }
      }).b(new BaseRequest.ResultHandler(this, i, str), getExecutor());
  }
  
  @Override
  public final void fail(String reason)
  {
    sendResult(871300, reason);
  }
}
