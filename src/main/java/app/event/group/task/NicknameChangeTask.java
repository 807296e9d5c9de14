/*
 * Applies a member nickname change: the nickname parsed from the record's label is stored in
 * GroupInfoCache for the first changed member of the group held in duration, then a
 * GroupMemNicknameChangedEvent with one change is posted. The fetched usernames are not used.
 */
package app.event.group.task;

import app.core.event.EventBus;
import app.message.store.protocol.record.SpanRecord;
import app.message.store.util.SqlUtils;
import app.user.store.GroupInfoCache;

import cn.jpush.im.android.api.event.GroupMemNicknameChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class NicknameChangeTask extends MemberListTask {
    public NicknameChangeTask(SpanRecord taskContext) {
        super(taskContext);
    }

    @Override
    protected final void onMembersFetched(List<String> usernames) {
        List<Long> changedMemberList = taskContext.getSamplesList();
        String newNickName = SqlUtils.parseNickname(taskContext.getLabel().getValue());
        // Storing is skipped when the sample list is empty or parsing gives null, yet the event
        // below is still posted, then with a null nickname or an empty member list.
        if (!changedMemberList.isEmpty() && (newNickName != null)) {
            GroupInfoCache.getInstance().updateGroupName(taskContext.getDuration(), changedMemberList.get(0), newNickName);
        }
        List<GroupMemNicknameChangedEvent.ChangeEntity> changes = new ArrayList<>();
        changes.add(new GroupMemNicknameChangedEvent.ChangeEntity(taskContext.getEndTime(),
                taskContext.getSamplesList(), newNickName, taskContext.getLastSeen()));

        GroupMemNicknameChangedEvent event = new GroupMemNicknameChangedEvent(taskContext.getDuration(), changes);
        EventBus.getInstance().post(event);
    }
}
