package app.event.group.task;

import app.common.event.EventBus;
import app.common.json.JsonHelper;
import app.event.proto.SpanRecord;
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
	protected final void onUsernamesLoaded(List<String> usernames) {
		GroupAnnouncementInfo info = JsonHelper.fromJson(context.getDescription().asString(), GroupAnnouncementInfo.class);

		// 处理群公告的删除事件，删除本地缓存的公告，触发 sdk 对应事件
		GroupInfoCache.getInstance().deleteAnnouncement(context.getGid(), info.getAnnounceID());
		info.setGroupID(context.getGid());

		List<GroupAnnouncementChangedEvent.ChangeEntity> changes = new ArrayList<GroupAnnouncementChangedEvent.ChangeEntity>();
		changes.add(new GroupAnnouncementChangedEvent.ChangeEntity(context.getFromUid(), GroupAnnouncementChangedEvent.ChangeEntity.Type.delete_group_announcement, info, context.getCTime()));

		GroupAnnouncementChangedEvent event = new GroupAnnouncementChangedEvent(context.getGid(), changes);

		EventBus.getInstance().post(event);

	}
}
