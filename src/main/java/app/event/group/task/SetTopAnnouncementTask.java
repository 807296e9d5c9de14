/*
 * After the member list is fetched, parses an announcement from the record's label JSON, stamps it
 * with the group id, updates its top flag and top time in the group cache, and posts a
 * GroupAnnouncementChangedEvent with one set_top_announcement change.
 */
package app.event.group.task;

import app.common.event.EventBus;
import app.common.json.JsonHelper;
import app.message.store.protocol.record.SpanRecord;
import app.group.model.GroupAnnouncementInfo;
import app.user.store.GroupInfoCache;

import cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class SetTopAnnouncementTask extends MemberListTask {
	
	public SetTopAnnouncementTask(SpanRecord spanRecord) {
		super(spanRecord);
	}

	@Override
	protected final void onMembersFetched(List<String> usernames) {
		GroupAnnouncementInfo info = JsonHelper.fromJson(taskContext.getLabel().getValue(), GroupAnnouncementInfo.class);
		// The group id must be set before the cache update, which reads it back from info.
		info.setGroupID(taskContext.getDuration());

		GroupInfoCache.getInstance().updateAnnouncementTop(info.getGroupID(), info.getAnnounceID(), info.isTop(), info.getTopTime());
		List<GroupAnnouncementChangedEvent.ChangeEntity> changes = new ArrayList<GroupAnnouncementChangedEvent.ChangeEntity>();
		changes.add(new GroupAnnouncementChangedEvent.ChangeEntity(taskContext.getEndTime(), GroupAnnouncementChangedEvent.ChangeEntity.Type.set_top_announcement, info, taskContext.getLastSeen()));

		GroupAnnouncementChangedEvent event = new GroupAnnouncementChangedEvent(taskContext.getDuration(), changes);
		EventBus.getInstance().post(event);
	}
}
