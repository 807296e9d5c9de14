/*
 * Creates a group on the server under request code 8 and mirrors it into GroupInfoCache. The
 * constructor stores the group settings, and buildRequest copies them into an Account message.
 * When envelope.extension.j() is zero, execute reads the new group's id from the response, saves a
 * GroupInfo built from this task's fields and records the current user as owner. submit, fail and
 * execute's ResultCallback each call ConfigHelper.dispatchResult and then remove this task's
 * requestId from TaskRegistry.tasks, so no path that reports leaves the entry behind.
 */
package app.cache.lite.entry;

import app.common.annotation.ExcludeField;
import app.common.log.Logger;
import app.common.task.ResultCallback;
import app.common.task.Task;
import app.common.util.StringUtil;
import app.group.model.GroupInfo;
import app.group.model.GroupMemberDetail;
import app.im.util.ConfigHelper;
import app.message.store.ClientConfig;
import app.sync.TaskRegistry;
import app.sync.proto.Account;
import app.user.store.GroupInfoCache;

import cn.jpush.im.android.api.model.GroupMemberInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class CreateGroupTask extends BaseRequest
{
  private static final String errorMessage;
      @ExcludeField
      String groupName;
      @ExcludeField
      int joinMode;
      @ExcludeField
      String groupDesc;
      @ExcludeField
      String avatarUrl;
      @ExcludeField
      Integer groupType;
      @ExcludeField
      int maxMembers;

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
          chars[pos] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 64 : 32 : 59 : 81 : 104));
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
  
  /**
   * joinMode and maxMembers are primitives and always sent. groupName, groupDesc, groupType and
   * avatarUrl may be null, in which case buildRequest leaves the matching Account field unset.
   */
  public CreateGroupTask(String groupName, String groupDesc, Integer groupType, int joinMode, int maxMembers, String avatarUrl, long callbackId, long requestId)
  {
    super(8, requestId, callbackId);
    this.groupName = groupName;
    this.groupDesc = groupDesc;
    this.groupType = groupType;
    this.joinMode = joinMode;
    this.maxMembers = maxMembers;
    this.avatarUrl = avatarUrl;
  }
  
  @Override
  protected final Envelope buildRequest(long sequence, String session)
  {
    Account.Builder builder = Account.newBuilder();
    // joinMode travels in the Account limit field and maxMembers in the count field.
    builder.setLimit(joinMode);
    builder.setCount(maxMembers);
    // Null values are skipped so their fields stay unset; present strings pass through
    // StringUtil.sanitize first.
    if (this.groupName != null)
      builder.setTitle(StringUtil.sanitize(this.groupName));
    if (this.groupDesc != null)
      builder.setSummary(StringUtil.sanitize(this.groupDesc));
    if (this.groupType != null)
      builder.setPriority(this.groupType);
    if (this.avatarUrl != null)
      builder.setIcon(StringUtil.sanitize(this.avatarUrl));
    Account account = builder.build();
    return new Envelope(8, 1, sequence, session, account);
  }
  
  @Override
  public final void submit()
  {
    // The fourth argument is 0L here and in fail, where execute passes taskResult.u() instead; the
    // registry entry is removed right after reporting.
    ConfigHelper.dispatchResult(getCallback(), 871201, errorMessage, 0L);
    TaskRegistry.tasks.remove(Long.valueOf(this.requestId));
  }
  
  @Override
  public final void execute(final Envelope envelope)
  {
      Task.f(new Callable() {

          private static final String[] strings;

          // decodes the obfuscated log strings
          static
          {
            // Four passes fill slots 0 to 3 in order while step moves -1, 0, 1, 2; only the pass
            // with step 2 assigns strings and leaves the outer loop.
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
                    chars[pos] = (char) (c
                            ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 121 : 107 : 110 : 114 : 125));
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
          // The value is read once and decides both the cache update and the returned id; only
          // zero takes the cache path.
          int i = envelope.extension.j();
          long groupId;
          if (i == 0)
          {
            Account response = (Account)envelope.getValue();
            // The new id comes from the response's timeout field and the priority from its
            // priority field. Name, description, limits and avatar are taken from this task's own
            // fields, not from the response.
            groupId = response.getTimeout();
            int priority = response.getPriority();
            Logger.f(strings[2], strings[0] + groupId + strings[1] + response);
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setGroupId(groupId);
            groupInfo.setGroupDesc(CreateGroupTask.this.groupDesc);
            groupInfo.setMaxMembers(CreateGroupTask.this.maxMembers);
            groupInfo.setJoinMode(CreateGroupTask.this.joinMode);
            groupInfo.setGroupName(CreateGroupTask.this.groupName);
            groupInfo.setAvatarUrl(CreateGroupTask.this.avatarUrl);
            groupInfo.setPriority(priority);
            GroupInfoCache.getInstance().saveGroup(groupInfo, false, false);
            long userId = ClientConfig.getUserId();
            // The current user from ClientConfig.getUserId becomes the only entry in the member
            // map, flagged group_owner, with the response's revision passed to GroupMemberDetail.
            GroupMemberDetail owner = new GroupMemberDetail(userId, response.getRevision());
            owner.setFlag(GroupMemberInfo.Type.group_owner.getValue());
            Map<Long, GroupMemberDetail> memberInfos = new HashMap<>();
            memberInfos.put(Long.valueOf(userId), owner);
            GroupInfoCache.getInstance().updateMemberInfos(groupId, memberInfos);
          }
          else
          {
            Logger.f(strings[2], strings[3] + i);
            // On a non-zero value the callable returns 0 and leaves the cache unchanged.
            groupId = 0L;
          }
          return Long.valueOf(groupId);
        }
      }).b(new ResultCallback() {
        @Override
        public final Object onResult(Task taskResult) {
          // The envelope's j() and m().g() values are read again here rather than captured, and
          // the requestId is removed after dispatching.
          ConfigHelper.dispatchResult(CreateGroupTask.this.callbackId, envelope.extension.j(), envelope.extension.m().g(), taskResult.u());
          TaskRegistry.tasks.remove(Long.valueOf(CreateGroupTask.this.requestId));
          return null;
        }
      }, getExecutor());
  }
  
  @Override
  public final void fail(String reason)
  {
    ConfigHelper.dispatchResult(this.callbackId, 871300, reason, 0L);
    TaskRegistry.tasks.remove(Long.valueOf(this.requestId));
  }
}
