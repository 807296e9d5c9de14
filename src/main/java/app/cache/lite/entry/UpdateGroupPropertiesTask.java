/*
 * Packs a group id, an int of flags, an owner id and a timestamp into a SessionConfig message
 * under request code 39. buildRequest nests them in three sub-messages: TimedCountMessage for the
 * group id and flags, LongHolder for the owner id, and LongStamp for the timestamp. submit,
 * execute and fail have empty bodies, so this class reports no result and changes no cache.
 */
package app.cache.lite.entry;

import app.common.annotation.ExcludeField;
import app.sync.proto.LongHolder;
import app.sync.proto.LongStamp;
import app.sync.proto.SessionConfig;
import app.sync.proto.TimedCountMessage;

public final class UpdateGroupPropertiesTask extends BaseRequest
{
      @ExcludeField
  long groupId;
      @ExcludeField
  long ownerId;
      @ExcludeField
  long timestamp;
      @ExcludeField
  int flags;
  
  public UpdateGroupPropertiesTask(long groupId, long ownerId, long timestamp, int flags, long callbackId, long requestId)
  {
    super(39, requestId, callbackId);
    this.groupId = groupId;
    this.ownerId = ownerId;
    this.timestamp = timestamp;
    this.flags = flags;
  }
  
  @Override
  final Envelope buildRequest(long sequence, String session)
  {
    SessionConfig.Builder builder = SessionConfig.newBuilder();
    TimedCountMessage.Builder countBuilder = TimedCountMessage.newBuilder();
    countBuilder.setTimestamp(groupId);
    countBuilder.setCount(flags);
    // The setters take the sub-builders directly, and buildChecked at the end produces the whole
    // nested message.
    builder.setConfig(countBuilder);
    LongHolder.Builder holderBuilder = LongHolder.newBuilder();
    holderBuilder.setValue(ownerId);
    builder.setLimits(holderBuilder);
    LongStamp.Builder stampBuilder = LongStamp.newBuilder();
    stampBuilder.setValue(timestamp);
    builder.setOptions(stampBuilder);
    SessionConfig sessionConfig = builder.buildChecked();
    return new Envelope(39, 1, sequence, session, sessionConfig);
  }
  
  @Override
  public final void submit()
  {
  }
  
  @Override
  public final void execute(Envelope envelope)
  {
  }
  
  @Override
  public final void fail(String reason)
  {
  }
}
