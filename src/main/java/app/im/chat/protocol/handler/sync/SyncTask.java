/*
 * Base for sync handlers: subclasses fill state in load and apply it in sync, then call finish,
 * which passes the records to GroupMemberCache.saveMembers before dispatching the code and message
 * to the callback.
 */
package app.im.chat.protocol.handler.sync;

import app.im.chat.protocol.proto.SpanRecord;
import app.user.store.GroupMemberCache;
import app.im.util.ConfigHelper;

import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class SyncTask {

    List<SpanRecord> records;

    SyncTask(List<SpanRecord> records) {
        this.records = records;
    }

    public abstract void load();

    public abstract void sync(final BasicCallback callback);

    public final void finish(final BasicCallback callback, int code, String message) {
        GroupMemberCache.getInstance().saveMembers(0L, records);

        ConfigHelper.dispatchResult(callback, code, message);
    }
}
