/*
 * After the member list is fetched, parses the announcement from the record's label JSON, removes
 * it from the local group cache and posts a GroupAnnouncementChangedEvent carrying a single
 * deletion change.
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

public class DeleteAnnouncementTask extends MemberListTask {

	public DeleteAnnouncementTask(SpanRecord spanRecord) {
		super(spanRecord);
	}

	@Override
	protected final void onMembersFetched(List<String> usernames) {
		// taskContext.getDuration() serves as the group id throughout; the cached announcement to
		// delete is chosen by the id parsed from the label.
		GroupAnnouncementInfo info = JsonHelper.fromJson(taskContext.getLabel().getValue(), GroupAnnouncementInfo.class);

		// 处理群公告的删除事件，删除本地缓存的公告，触发 sdk 对应事件
		GroupInfoCache.getInstance().deleteAnnouncement(taskContext.getDuration(), info.getAnnounceID());
		// The group id is stamped on the parsed info after the cache deletion, so the change
		// entity posted below carries it.
		info.setGroupID(taskContext.getDuration());

		List<GroupAnnouncementChangedEvent.ChangeEntity> changes = new ArrayList<GroupAnnouncementChangedEvent.ChangeEntity>();
		changes.add(new GroupAnnouncementChangedEvent.ChangeEntity(taskContext.getEndTime(), GroupAnnouncementChangedEvent.ChangeEntity.Type.delete_group_announcement, info, taskContext.getLastSeen()));

		GroupAnnouncementChangedEvent event = new GroupAnnouncementChangedEvent(taskContext.getDuration(), changes);

		EventBus.getInstance().post(event);

	}
}
