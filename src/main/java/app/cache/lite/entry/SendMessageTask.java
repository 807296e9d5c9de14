/*
 * Sends a message to a conversation under code 3, building on BasePacket rather than BaseRequest.
 * buildRequest puts the conversation id in a PageEntry. When text is present, it adds flags
 * derived from MessageSendingOptions and a content record with the sanitized text and notification
 * settings. The stored Message goes to BasePacket helpers: execute calls sendMessage with the
 * response envelope, submit and fail call notifyResult with fixed codes, and cancel calls
 * notifyCancelled.
 */
package app.cache.lite.entry;

import app.common.annotation.ExcludeField;
import app.common.util.StringUtil;
import app.sync.proto.BoolFlags;
import app.sync.proto.Envelope3;
import app.sync.proto.PageEntry;
import app.sync.proto.Record;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

public final class SendMessageTask extends BasePacket
{
  private static final String[] strings;

  /**
   * Unlike conversationId and text, this field has no ExcludeField. buildRequest replaces a null
   * value with a default MessageSendingOptions, so execute passes that object once buildRequest
   * has run.
   */
  MessageSendingOptions sendingOptions;
    @ExcludeField
    long conversationId;
    @ExcludeField
    String text;
  private Message message;

  // decodes the obfuscated result messages
  static
  {
    // Two passes fill slot 0 and then slot 1; submit uses strings[0] and cancel uses strings[1].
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
            chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 96 : 115 : 124 : 75 : 121));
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
  
  public SendMessageTask(long conversationId, String text, long callbackId, long requestId, MessageSendingOptions sendingOptions, Message message)
  {
    // 03 is an octal literal equal to 3, the same code buildRequest passes to Envelope.
    super(03, requestId, callbackId);
    this.conversationId = conversationId;
    this.text = text;
    this.sendingOptions = sendingOptions;
    this.message = message;
  }
  
  @Override
  final Envelope buildRequest(long sequence, String session)
  {
    PageEntry.Builder builder = PageEntry.newBuilder();
    builder
            .setTimestamp(this.conversationId);
    BoolFlags flags;
    // Defaulting here lets the getters below run without their own null checks.
    if (sendingOptions == null)
      sendingOptions = new MessageSendingOptions();
    if (this.text != null)
    {
      // Options are negated where the wire flags are phrased as "no": retainOffline false becomes
      // noOffline true, and showNotification false becomes noNotification true.
      flags = BoolFlags.newBuilder()
                      .setNoOffline(!sendingOptions.isRetainOffline())
                      .setNoNotification(!sendingOptions.isShowNotification())
                      .setNeedReadReceipt(sendingOptions.isNeedReadReceipt())
                      .setCount(sendingOptions.getMsgCount())
                      .build();

      builder
              .setStats(flags);
    }
    // Both blocks test the same condition, so with null text the entry carries only the
    // conversation id.
    if (this.text != null)
    {
      // The custom-notification switch goes in the record's flag; the notification text and title
      // are sanitized before being set.
      Record notification = Record.newBuilder()
        .setFlag(this.sendingOptions.isCustomNotficationEnabled())
        .setPayload(StringUtil.sanitize(this.sendingOptions.getNotificationText()))
        .setName(StringUtil.sanitize(this.sendingOptions.getNotificationTitle()))
        .build();

      Envelope3 content = Envelope3.newBuilder()
        .setHeader(StringUtil.sanitize(this.text))
        .setMeta(notification)
        .build();

      builder
              .setMeta(content);
    }
    return new Envelope(3, 1, sequence, session, builder.buildChecked());
  }
  
  @Override
  public final void submit()
  {
    notifyResult(this.message, 871201, strings[0]);
  }
  
  @Override
  public final void execute(Envelope envelope)
  {
    sendMessage(envelope, this.message, this.sendingOptions);
  }
  
  @Override
  public final void fail(String reason)
  {
    notifyResult(this.message, 871300, reason);
  }
  
  @Override
  public final void cancel()
  {
    notifyCancelled(this.message, strings[1]);
  }
}
