package app.event.group.task;

import app.common.event.EventBus;
import app.common.json.JsonHelper;
import app.event.proto.SpanRecord;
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
	protected final void onUsernamesLoaded(List<String> usernames) {
		GroupAnnouncementInfo info = JsonHelper.fromJson(context.getDescription().asString(), GroupAnnouncementInfo.class);
		info.setGroupID(context.getGid());

		GroupInfoCache.getInstance().updateAnnouncementTop(info.getGroupID(), info.getAnnounceID(), info.isTop(), info.getTopTime());
		List<GroupAnnouncementChangedEvent.ChangeEntity> changes = new ArrayList<GroupAnnouncementChangedEvent.ChangeEntity>();
		changes.add(new GroupAnnouncementChangedEvent.ChangeEntity(context.getFromUid(), GroupAnnouncementChangedEvent.ChangeEntity.Type.set_top_announcement, info, context.getCTime()));

		GroupAnnouncementChangedEvent event = new GroupAnnouncementChangedEvent(context.getGid(), changes);
		EventBus.getInstance().post(event);
	}
}
