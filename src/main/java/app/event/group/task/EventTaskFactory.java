/*
 * Maps a SpanRecord to the task that handles it, choosing by the record's count field. Each listed
 * count creates a new task for that record; an unlisted count is logged as a warning and gets an
 * EmptyTask, so create never returns null. Callers get a BaseTask, whose perform applies the
 * run-once check before the chosen task does its work.
 */
package app.event.group.task;

import app.core.log.Logger;
import app.message.store.protocol.record.SpanRecord;

public class EventTaskFactory {
    private final static String messagePrefix;
    private static final String TAG = EventTaskFactory.class.getSimpleName();

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int position = index;
                while (true) {
                    char ch = chars[index];
                    int keyIndex = position % 5;
                    chars[index] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 12 : 91 : 87 : 65 : 84));
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        messagePrefix = new String(chars).intern();
    }

    /**
     * A fresh task is built on every call and nothing is cached, so two records with the same
     * count get separate tasks with separate state. Example: count 89 gives a BlacklistChangeTask,
     * which then picks added or removed from the level; count 3, not listed, logs and falls
     * through to EmptyTask.
     */
    public static BaseTask create(SpanRecord ctx) {
        BaseTask task;
        // The switch reads count, not level; level is read later inside some tasks, such as
        // BlockStateTask, BlacklistChangeTask and SilenceChangeTask, to pick a sub-case.
        switch (ctx.getCount()) {
            case 8:
                task = new GroupCreateTask(ctx);
                break;
            case 10:
                task = new GroupJoinTask(ctx);
                break;
            case 82:
                task = new GroupLeaveTask(ctx);
                break;
            case 12:
                task = new GroupRenameTask(ctx);
                break;
            case 40:
                task = new GroupInviteTask(ctx);
                break;
            case 11:
                task = new RemoveMemberTask(ctx);
                break;
            case 9:
                task = new MemberExitTask(ctx);
                break;
            case 55:
                task = new GroupKeeperTask(ctx);
                break;
            case 85:
                //用户修改群昵称
                task = new NicknameChangeTask(ctx);
                break;
            case 39:
                task = new GroupIconTask(ctx);
                break;
            case 65:
                //群成员禁言与解除禁言
                task = new SilenceChangeTask(ctx);
                break;
            case 89:
                //群成员加入群黑名单与推出群黑名单
                task = new BlacklistChangeTask(ctx);
                break;
            case 80:
                task = new GroupOwnerChangedTask(ctx);
                break;
            case 86:
                task = new AnnouncementUpdateTask(ctx);
                break;
            case 87:
                task = new DeleteAnnouncementTask(ctx);
                break;
            case 88:
                task = new SetTopAnnouncementTask(ctx);
                break;
            case 6:
                task = new GroupSettingsTask(ctx);
                break;
            case 37:
                task = new BlockedGroupsSyncTask(ctx);
                break;
            case 38:
                task = new BlacklistSyncTask(ctx);
                break;
            case 5:
                task = new BlockStateTask(ctx);
                break;
            case 1:
                task = new UserInfoNotifyTask(ctx);
                break;
            case 2:
                task = new ClearChatTask(ctx);
                break;
            case 7:
                task = new NoopTask(ctx);
                break;
            default:
                // The unknown count is appended to the warning so the record can be found in logs;
                // the EmptyTask keeps callers free of null checks.
                Logger.warn(TAG, messagePrefix + ctx.getCount());
                task = new EmptyTask(ctx);
                break;
        }
        return task;
    }
}
