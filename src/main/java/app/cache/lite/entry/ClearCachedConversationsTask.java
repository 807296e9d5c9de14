/*
 * Sends a list of ids to the server under request code 19. When envelope.extension.j() is zero, it
 * sets the starred flag of each id to false in UserInfoStore. buildRequest wraps the ids in an
 * IdList4 message. execute passes a Callable doing those store updates to Task.f, then passes a
 * BaseRequest.ResultHandler built from the envelope's j() and m().g() values, with getExecutor(),
 * to b. submit and fail report fixed codes through sendResult and never touch the store.
 */
package app.cache.lite.entry;

import app.common.annotation.ExcludeField;
import app.common.task.Task;
import app.sync.proto.IdList4;
import app.user.store.UserInfoStore;

import java.util.List;
import java.util.concurrent.Callable;

public final class ClearCachedConversationsTask extends BaseRequest
{
      private static final String errorMessage;
      @ExcludeField
      List<Long> conversationIds;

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
          chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 54 : 48 : 82 : 96 : 68));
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

  public ClearCachedConversationsTask(List<Long> conversationIds, long callbackId, long requestId)
  {
    super(19, requestId, callbackId);
    this.conversationIds = conversationIds;
  }
  
  @Override
  final Envelope buildRequest(long sequence, String session)
  {
    IdList4.Builder builder = IdList4.newBuilder();
    builder.addAllIds(this.conversationIds);
    IdList4 idList = builder.build();
    return new Envelope(19, 1, sequence, session, idList);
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
        @Override
        public final Object call()
        {
          // A null list skips the updates, and any non-zero value leaves the store unchanged; in
          // both cases the ResultHandler is still built from the same envelope values.
          if ((envelope.extension.j() == 0) && (ClearCachedConversationsTask.this.conversationIds != null))
            for (long userId : ClearCachedConversationsTask.this.conversationIds) {
              UserInfoStore.getInstance().updateStarred(userId, false);
            }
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
