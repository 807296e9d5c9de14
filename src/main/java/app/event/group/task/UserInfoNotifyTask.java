/*
 * Loads user info through UserInfoLoader and, when the loader's callback fires, posts a
 * ContactNotifyEvent built from the task's context on the EventBus.
 */
package app.event.group.task;

import app.common.event.EventBus;
import app.event.proto.SpanRecord;
import app.user.loader.UserInfoLoader;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

/**
 * 加载用户信息后发送联系人通知事件
 *
 */
public class UserInfoNotifyTask extends ContactTask {

    public UserInfoNotifyTask(SpanRecord spanRecord) {
        super(spanRecord);
    }

    @Override
    protected final void execute() {

        UserInfoLoader userInfoLoader = new UserInfoLoader(
                new GetUserInfoListCallback() {
                    @Override
                    public final void gotResult(int status, String desc,
                                          List<UserInfo> result) {
                        // The event is posted whatever the status, and the returned UserInfo list
                        // is not used; only the event id, type, creation time, sender uid and
                        // description are copied from the context.
                        ContactNotifyEvent.Builder builder = new ContactNotifyEvent.Builder();
                        builder.setEventId(context.getEventId())
                                .setEventType(context.getEventType())
                                .setcTime(context.getCTime())
                                .setFromUid(context.getFromUid())
                                .setDesc(context.getDescription().asString());

                        EventBus.getInstance().post(builder.build());
                    }
                }, false);
        // The event is posted only from the callback, so nothing is sent until the loader reports
        // back.
        userInfoLoader.load();
    }
}
