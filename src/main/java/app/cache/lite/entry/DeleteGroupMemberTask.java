/*
 * Sends a group id and a list of member ids under request code 81. When envelope.extension.j() is
 * zero, it sets those members' level in GroupInfoCache to the group_member type value.
 * buildRequest puts the group id in the Offsets base offset and the ids in its offsets list, and
 * calls buildChecked rather than build. execute passes a Callable doing the cache update to
 * Task.f, then passes a BaseRequest.ResultHandler built from the envelope's j() and m().g()
 * values, with getExecutor(), to b. submit and fail report fixed codes through sendResult.
 */
package app.cache.lite.entry;

import app.common.annotation.ExcludeField;
import app.common.log.Logger;
import app.common.task.Task;
import app.sync.proto.Offsets;
import app.user.store.GroupInfoCache;

import cn.jpush.im.android.api.model.GroupMemberInfo;

import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteGroupMemberTask extends BaseRequest
  {
    private static final String errorMessage;
      @ExcludeField
      long groupId;
      @ExcludeField
      List<Long> memberIds;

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
            chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 59 : 118 : 55 : 15 : 124));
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
  
  public DeleteGroupMemberTask(long groupId, List<Long> memberIds, long callbackId, long requestId)
  {
    super(81, requestId, callbackId);
    this.groupId = groupId;
    this.memberIds = memberIds;
  }
  
  @Override
  final Envelope buildRequest(long sequence, String session)
  {
    Offsets.Builder builder = Offsets.newBuilder();
    builder.setBaseOffset(this.groupId);
    builder.addAllOffsets(this.memberIds);
    Offsets offsets = builder.buildChecked();
    return new Envelope(81, 1, sequence, session, offsets);
  }
  
  @Override
  public final void submit()
  {
    sendResult(871201, errorMessage);
  }
  
  @Override
  public final void execute(final Envelope envelope)
  {
      Task.f(new Callable() {

          private static final String[] strings;

          // decodes the obfuscated log strings
          static
          {
            // Two passes fill the array. The first, with step -1, writes slot 0 and sets step to
            // 0; the second writes slot 1, assigns strings and leaves the outer loop.
            String[] decoded = new String[2];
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
                    // The key repeats every five characters, so index 7 takes the same constant as
                    // index 2.
                    chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 107 : 4 : 51 : 49 : 63));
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
                    decoded[slot] = value;
                    step = 0;
                    slot = 1;
                    encoded = "";
                    break;
                  }
                  decoded[slot] = value;
                  strings = decoded;
                  break outer;
                }
                pending = 1;
              }
            }
          }

        @Override
        public final Object call()
        {
          int i = envelope.extension.j();
          // Only zero changes the cache. Any other value is appended to strings[1] and passed to
          // Logger.f with strings[0], and the ResultHandler still receives the same value.
          if (i == 0)
            GroupInfoCache.getInstance().updateMemberLevel(DeleteGroupMemberTask.this.groupId, DeleteGroupMemberTask.this.memberIds, GroupMemberInfo.Type.group_member.getValue());
          else
            Logger.f(strings[0], strings[1] + i);
          return null;
        }
      }).b(new BaseRequest.ResultHandler(this, envelope.extension.j(), envelope.extension.m().g()), getExecutor());
  }
  
  @Override
  public final void fail(String reason)
  {
    sendResult(871300, reason);
  }
}
