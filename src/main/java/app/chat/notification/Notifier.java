/*
 * Turns incoming chat messages into conversation updates, events and status-bar notifications.
 * MessageReceiveTask and MessageFetchTask call receiveMessage or fetchMessage in the background.
 * These build a ChatMessage and then either start a media download through autoDownloadContent,
 * whose DownloadCallback passes the message to enqueueMessage when the download ends, or call
 * enqueueMessage directly. enqueueMessage buffers messages in taskQueue until start2 sets started;
 * processMessage then requests missing user or group info and, as its flags allow, records the
 * message, posts an event and calls showNotification. reset cancels all notifications and returns
 * to buffering, so start2 must run again before messages are processed.
 */
package app.chat.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.im.util.ConfigHelper;
import app.im.core.ClientConfig;
import app.im.core.UnreadCounter;
import app.im.core.store.ConversationManager;
import app.user.store.GroupInfoCache;
import app.im.core.store.UserInfoStore;

import app.im.base.task.ResultCallback;
import app.im.base.task.Task;
import app.im.base.event.EventBus;
import app.im.base.log.Logger;
import app.im.base.queue.TaskQueue;
import app.message.store.download.MediaDownloader;
import app.im.core.model.CachedConversation;
import app.im.core.model.CachedGroupInfo;
import app.im.core.model.CachedUserInfo;
import app.im.core.model.ChatMessage;
import app.im.core.net.request.AbstractRequest;
import app.im.core.net.request.GroupInfoRequest;
import app.im.core.net.request.GroupMembersRequest;
import app.im.core.net.request.UserInfoRequest;
import app.im.core.protocol.data.CacheEntry2;
import app.im.core.protocol.data.Request2;
import app.im.core.protocol.data.TimeRange2;
import app.im.core.protocol.codec.MessageFactory;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.IMReceiver;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Notifier {
    
	/**
	 * Created lazily by getInstance under the class lock; the constructor reads
	 * UnreadCounter.context, so that context has to be set before the first getInstance call or
	 * construction fails.
	 */
	private static Notifier instance;
    private NotificationManager notificationManager;
	/**
	 * False means enqueueMessage parks messages in taskQueue; true means it processes them at once
	 * on the calling thread. start2 sets it and reset clears it.
	 */
	private AtomicBoolean started = new AtomicBoolean(false);
	/**
	 * Time in milliseconds of the last notification that was allowed to alert. Starting at 0 makes
	 * the first notification alert, since the current time is far more than 5000 ms away from 0.
	 */
	private long lastNotifyTime = 0;
	/**
	 * Holds PendingTask entries while started is false; the thread launched by start2 drains it,
	 * and reset empties it without processing anything.
	 */
	private TaskQueue taskQueue = new TaskQueue();
	/**
	 * Keeps the exact arguments of a deferred processMessage call, so a buffered message is later
	 * processed with the same notify and updateConversation flags it arrived with.
	 */
	private final class PendingTask {
		public ChatMessage message;
		boolean notify;
		boolean updateConversation;
        
        public PendingTask(ChatMessage message, boolean notify, boolean updateConversation) {
			this.message = message;
			this.notify = notify;
			this.updateConversation = updateConversation;
		}		
	}
	
	private Notifier() {
        // strings[59] is the system service name whose result is cast to NotificationManager; this
        // one manager posts and cancels every notification the class shows.
        notificationManager = (NotificationManager)UnreadCounter.context.getSystemService(strings[59]);
	}
	
	/**
	 * Carries a message and its two flags across an asynchronous media download, so that
	 * onComplete can record the download result and then pass the message to enqueueMessage with
	 * the flags the download was started with.
	 */
	private final class DownloadCallback extends DownloadCompletionCallback {
		private ChatMessage message;
		private boolean notify = true;
		private boolean updateConversation = true;

		DownloadCallback(ChatMessage message, boolean notify, boolean updateConversation) {
			super(false);
			this.message = message;
			this.notify = notify;
			this.updateConversation = updateConversation;
		}
		
		/**
		 * Runs when a download started by autoDownloadContent ends; status 0 is treated as
		 * success. If the conversation cannot be obtained it logs and returns without enqueueing,
		 * so that message is never processed or notified. Otherwise the message is enqueued
		 * afterwards whether the download succeeded or not, so a failed media download still
		 * reaches processMessage.
		 */
		@Override
		public void onComplete(int status, String desc, final File file) {
			String targetId = message.getTargetID();
			ConversationType targetType = message.getTargetType();
			CachedConversation conv = ConversationManager.getInstance().getOrCreateConversationInternal(targetType, targetId, message.getTargetAppKey());
			if (conv == null) {
				Logger.w(strings[0], strings[1]);
				return;
			}
			// Compound content is left as it is here, with no path or status written; the other
			// kinds get their local file path and status recorded before being enqueued.
			if (!(message.getContent() instanceof CompoundContent)) {
				MessageStatus newStatus = MessageStatus.receive_success;
				// On success the downloaded file becomes the voice local path or the image
				// thumbnail path and the content is saved back; other content types are saved
				// unchanged.
				if (status == 0) {
					switch (message.getContentType()) {
					case voice:
						((VoiceContent)message.getContent()).setLocalPath(file.getAbsolutePath());
						break;
					case image:
						((ImageContent)message.getContent()).setLocalThumbnailPath(file.getAbsolutePath());
						break;
					}
					conv.updateMessageContent(message, message.getContent());			
				}
				else {
					newStatus = MessageStatus.receive_fail;
				}				
				// Only messages in the receive direction get their status set to receive_success
				// or receive_fail; for other directions the status is left untouched.
				if (MessageDirect.receive == message.getDirect()) {
				    conv.updateMessageStatus(message, newStatus);
				}
			}
			enqueueMessage(message, notify, updateConversation);
		}

		/**
		 * Shadows Notifier.strings inside this class, so strings[0] and strings[1] in onComplete
		 * read this two-entry table rather than the outer sixty-entry one.
		 */
		private static final String[] strings;

		// decodes the string table
		static {
			String str = "";
			// k counts the filled slots: the first finished string goes to index 0 and sets k to
			// 0, the second goes to index 1 and leaves the outer loop.
			String[] serialized = new String[2];
			int k = -1;

			outer:
			for (;;) {
				char[] chars = str.toCharArray();
				int i = chars.length;
				int j = 0;
				int n = i <= 1 ? 1 : 0;

				while (true) {
					if (n != 0) {
						int r = j;
						while (true) {
							char c = chars[j];
							switch (r % 5) {
							case 0:
								c ^= 8;
								break;
							case 1:
								c ^= 5;
								break;
							case 2:
								c ^= 95;
								break;
							case 3:
								c ^= 66;
								break;
							default:
								c ^= 33;
							}
							chars[j] = c;
							++r;
							if (i != 0)
								break;
							j = i;
						}
						j = r;
						n = 0;
						continue;
					}

					if (i <= j) {
						String serString = new String(chars).intern();
						switch (k) {
						case 0:
							serialized[1] = serString;
							break outer;
						default:
							serialized[0] = serString;
							str = "";
							k = 0;
							break;
						}
						break;
					}
					n = 1;
				}
			}
			strings = serialized;
		}
	}
	
	/**
	 * Synchronized so that two threads calling it first at the same moment still end up sharing
	 * one instance.
	 */
	public static synchronized Notifier getInstance() {
		if (instance == null) {
			instance = new Notifier();
		}
		return instance;
	}
	
	/**
	 * A chatroom message is wrapped as a one-element list in a ChatRoomMessageEvent; any other
	 * message, and a null msg, becomes a MessageEvent. Either is posted on the shared EventBus
	 * with the given status and description.
	 */
	public static void postMessageEvent(int status, String desc, Message msg) {
		MessageBaseEvent messageEvent = msg != null && msg.getTargetType() == ConversationType.chatroom
				? new ChatRoomMessageEvent(status, desc, Collections.singletonList(msg))
				: new MessageEvent(status, desc, msg);
			
		EventBus.getInstance().post(messageEvent);
	}
	
	// until started, messages are queued; afterwards they are processed directly
	private void enqueueMessage(ChatMessage msg, boolean notify, boolean updateConversation) {
		// Called from download callbacks and from the receive, fetch and batch paths, so direct
		// processing happens on whichever thread made the call. A parked message keeps its flags
		// and waits for the drain thread that start2 launches; reset throws it away.
		if (!this.started.get()) {
			Logger.i(strings[6], strings[43]
					+ this.taskQueue.queue);
			this.taskQueue.add(new PendingTask(msg, notify, updateConversation));
		} else {
			Logger.i(strings[6], strings[44]);
			this.processMessage(msg, notify, updateConversation);
		}
	}

	/**
	 * Returns null with no side effects when the connection check fails or MessageFactory yields
	 * no message. Otherwise the message is returned at once, while its processing may still wait
	 * on a media download. Conversation update is always requested here; notify comes from the
	 * caller, and MessageReceiveTask passes true.
	 */
	final ChatMessage receiveMessage(Request2 request, boolean notify, int type) {
		if (!ConfigHelper.checkConnected(strings[50])) {
			Logger.e(strings[6], strings[46]);
			return null;
		}
		
		Logger.i(strings[6], strings[45] + request.getHeader().getHeader().getId());
		Logger.i(strings[6], strings[47] + request.getTrace().getStage() + strings[48]
				+ request.getTrace().getAttempts() + strings[49]
				+ request.getTrace().getCount());
		
        ChatMessage msg = (ChatMessage)MessageFactory.createFromRequest(request, type);
        if (msg == null) {
            return null;
        }
        
		// A true result means a DownloadCallback will enqueue the message when the download ends,
		// so enqueueing here too would process it twice. Example: a text message returns false and
		// is enqueued now; an image message is enqueued later from onComplete.
		if (!autoDownloadContent(msg, notify, true, false)) {
			enqueueMessage(msg, notify, true);
		}

		return msg;
	}
	
	/**
	 * Builds a batch of messages for a conversation through MessageFactory and, in a continuation,
	 * starts media downloads and asks for a notification only at the batch's last position. When
	 * not connected it returns an already completed task with a null result. The continuation
	 * returns the task's own result, so callers get the whole list while downloads are still
	 * running.
	 */
	public final Task<Collection<ChatMessage>> loadMessages(
			long conversationId, final List<Request2> requests,
			final Map<Long, CacheEntry2> extras,
			final Collection<Long> ids,
			final Collection<Long> attrIds) {
		if (!ConfigHelper.checkConnected(strings[53])) {
			Logger.e(strings[6], strings[52]);
			return Task.completed(null);
		}

		Task<Collection<ChatMessage>> result = MessageFactory.createMessages(conversationId, requests, extras, ids, attrIds);
		return result.then(new ResultCallback<Collection<ChatMessage>, Collection<ChatMessage>>() {

			@Override
			public Collection<ChatMessage> onResult(
					Task<Collection<ChatMessage>> task) {
				List<ChatMessage> messages = (List<ChatMessage>)task.getResult();
				if (messages == null) {
					return null;
				}
				Object[] objs = messages.toArray();
				ChatMessage lastMsg = null;
				// A notification is wanted only when ids is non-empty, and then only for the final
				// index of the batch.
				boolean notify = !ids.isEmpty();
				for (int i = 0, len = objs.length; i < len; ++i) {
					ChatMessage message = (ChatMessage)objs[i];
					// lastMsg ends up as the latest message so far whose notify config asks for a
					// notification; it stays null if none does.
					if (message.getNotifyConfig().isShowNotification()) {
						lastMsg = message;
					}
					// only the latest 20 messages get their content downloaded
					boolean autoDownload = (objs.length <= 20) || objs.length - 20 <= i;
					autoDownload = autoDownload && message.getContent().needAutoDownloadWhenRecv();
					boolean isLastMsg = (objs.length - 1 == i);
					// A message that is not downloaded is not enqueued here at all, except at the
					// last index with notify on: then lastMsg, not necessarily this message, is
					// enqueued for a notification with updateConversation false. If lastMsg is
					// null, processMessage only logs.
					if (!autoDownload) {
						if (notify && isLastMsg) {
							enqueueMessage(lastMsg, true, false);
						}
						continue;
					}
					
					// Downloads run with force true and updateConversation false, so after each
					// one processMessage requests missing info but records nothing and posts no
					// event; only the last message can notify, and that notification is for the
					// message itself.
					autoDownloadContent(message, notify && isLastMsg, false, true);
				}
				
				return (Collection<ChatMessage>)task.getResult();
			}
			
		});
	}
	
	/**
	 * Same flow as receiveMessage but built from a time range, with notify and updateConversation
	 * chosen by the caller; MessageFetchTask passes false and true. Returns null when the
	 * connection check fails.
	 */
	public final ChatMessage fetchMessage(TimeRange2 range, boolean notify, boolean updateConversation, int type) {
		if (!ConfigHelper.checkConnected(strings[40])) {
			Logger.e(strings[6], strings[41]);
			return null;
		}
		
		Logger.i(strings[6], strings[42] + range.getExtra().getId());
		
        ChatMessage msg = (ChatMessage)MessageFactory.createFromRange(range, type);
		if (!autoDownloadContent(msg, notify, updateConversation, false)) {
			enqueueMessage(msg, notify, updateConversation);
		}
		
		return msg;
	}
	
	/**
	 * Returns true when the content is image, voice or compound; in those cases a DownloadCallback
	 * is handed to the downloader or to the compound content, and the message is left to that
	 * callback to enqueue, so the caller must not. Images fetch only a thumbnail sized from the
	 * content's width and height. force is passed through: loadMessages sets it, the
	 * single-message paths do not.
	 */
	private boolean autoDownloadContent(ChatMessage message, boolean notify, boolean updateConversation, boolean force) {
		boolean autoDownload = false;
		
		MediaDownloader mediaDownloader = new MediaDownloader();
    	DownloadCallback callback = new DownloadCallback(message, notify, updateConversation);
        if (message.getContent() instanceof ImageContent) {
        	autoDownload = true;
        	ImageContent imageContent = (ImageContent)message.getContent();
        	mediaDownloader.downloadThumbnail(message, imageContent.getWidth(), imageContent.getHeight(), imageContent.getMediaID(), callback, force);
        }
        else if (message.getContent() instanceof VoiceContent) {
        	autoDownload = true;
        	VoiceContent voiceContent = (VoiceContent)message.getContent();
        	mediaDownloader.downloadVoice(message, voiceContent.getMediaID(), callback, force);
        }
        else if (message.getContent() instanceof CompoundContent) {
        	autoDownload = true;
			((CompoundContent)message.getContent()).autoDownloadWhenMsgReceived(message, callback);
        }
        
        return autoDownload;
	}
	
	/**
	 * Shows a notification straight away, skipping the started flag, the queue and processMessage,
	 * so no conversation update or info request happens; a null message is ignored.
	 */
	public final void onMessageArrived(ChatMessage msg) {
		if (msg != null) {
			showNotification(msg);
		}
	}

	/**
	 * Both async entry points run their work on a background task via Task.submit and return
	 * without waiting. The fetch path uses MessageFetchTask's fixed flags: notify false,
	 * updateConversation true, type 0.
	 */
	public final void fetchMessageAsync(TimeRange2 request) {
		Task.submit(new MessageFetchTask(this, request));
	}
	public final void receiveMessageAsync(Request2 request, int type) {
		Task.submit(new MessageReceiveTask(this, request, type));
	}
	
	/**
	 * 取消通知
	 */
	public final void cancelNotification(String targetId, String targetAppKey){
		// Acts only when both parts are non-null. The id is the hashCode of targetId +
		// targetAppKey, the same id showNotification posts under, so both places must build it the
		// same way for cancelling to match.
		if(targetId != null && targetAppKey != null){
			notificationManager.cancel( (targetId + targetAppKey).hashCode() );
		}
	}
	
	/**
	 * Decides whether a message should raise a notification, builds its title, text and ticker,
	 * attaches a broadcast intent to IMReceiver, and posts it under an id derived from the
	 * conversation, so a newer message in the same conversation replaces the previous
	 * notification. Alert behaviour comes from the notify setting bits, through a channel on
	 * Android 8.0 and later with a matching target SDK, and through defaults and flags otherwise.
	 */
	private void showNotification(ChatMessage message) {
		// A global disable flag suppresses everything before any lookup is made.
		if ( UnreadCounter.disabled ) {
			Logger.i(strings[6], strings[31]);
			return;
		}
        
		String targetId;
		boolean noDisturb;
        CachedConversation conv;
        
        // Notify mode 1 suppresses every notification; it is one of the five vetoes combined
        // below.
        boolean ignoreShowNotify = 1 == ClientConfig.getNotifyMode();
		ConversationType type = message.getTargetType();
		// For single chats the key includes the app key, for other types the id alone, matching
		// how currentTargetId is compared below. The target info is cast by type, and a no-disturb
		// value of 1 on it vetoes the notification.
		if (ConversationType.single == type) {
			targetId = message.getTargetID() + message.getTargetAppKey();
			UserInfo targetInfo = (UserInfo)message.getTargetInfo();
			noDisturb = (targetInfo.getNoDisturb() == 1);
		}
		else {
			targetId = message.getTargetID();
			GroupInfo groupInfo = (GroupInfo)message.getTargetInfo();
			noDisturb = (groupInfo.getNoDisturb() == 1);
		}
        boolean showNotification = true;
        if (message.getNotifyConfig() != null) {
            showNotification = message.getNotifyConfig().isShowNotification();
        }        
		boolean isCurrentChatting = targetId.equals(UnreadCounter.currentTargetId);
		// Bit 31 of the notify setting is a global do-not-disturb switch; the low bits used
		// further down are 1 for sound, 2 for vibration and 4 for lights.
		boolean doNotDisturb = 0 != (0x80000000 & ClientConfig.getNotifySetting());
		// Shown only when none of the five conditions holds: an ordinary message in a chat the
		// user does not have open, with no-disturb off everywhere and mode not 1, gives showNot
		// true; opening that chat alone turns it false.
		boolean showNot = (ignoreShowNotify || noDisturb ||
				!showNotification ||
				isCurrentChatting ||
				doNotDisturb) == false;

		// Stays null when showNot is false or the conversation lookup fails, and then nothing is
		// posted.
		Notification notification = null;
		
		if (showNot) {
			long currentTime = System.currentTimeMillis();
			int notifySetting = ClientConfig.getNotifySetting();
			// notified within the last 5 seconds: no sound, vibration or lights
			if (Math.abs(currentTime - lastNotifyTime) < 5000) {
				notifySetting = 0;
			} else {
				// The time only advances when a notification alerts, so the 5-second window counts
				// from the last alerting one: with an alert at t = 0, a message at t = 3 s is
				// silent and one at t = 6 s alerts, since 6 - 0 >= 5. Math.abs keeps a clock moved
				// back by under 5 s inside the window too.
				lastNotifyTime = currentTime;
			}
			conv = ConversationManager.getInstance().getOrCreateConversationInternal(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
			if (conv == null) {
				Logger.w(strings[6], strings[8]);
				return;
			}
			
	        // The unread count already held by the conversation; above 1 it is appended to the
	        // title.
	        int msgCount = conv.getUnReadMsgCnt();
			String friendDesc = "";
			CachedUserInfo fromInfo = (CachedUserInfo)message.getFromUser();
			String notifyName = message.getFromName();
			// The name sent with the message is used as is only when it is non-empty and its type
			// is 1. Otherwise a note name from the sender info wins; failing that, an empty name
			// falls back to the sender's display name, or to the sender id when there is no sender
			// info, while a non-empty name of another type is kept.
			if (TextUtils.isEmpty(notifyName) || message.getFromNameType().intValue() != 1) {
				if (fromInfo != null && !TextUtils.isEmpty(fromInfo.getNotename())) {
					notifyName = fromInfo.getNotename();
				} else if (TextUtils.isEmpty(notifyName)) {
					if (fromInfo != null) {
						notifyName = fromInfo.getDisplayName(false);
					} else {
						notifyName = message.getFromID();
					}
				}
			}
			
            // Locale.CHINA fixes the number formatting. Example: 3 unread gives strings[22]
            // formatted with 3, appended to the title; 1 unread adds nothing.
            String unreadDesc = (msgCount > 1) ? String.format(Locale.CHINA, strings[22], msgCount) : "";
            String title = notifyName;
            // Group titles fall back from the group name to the conversation title and then to the
            // fixed strings[39]; other conversation types keep the sender name.
            if (ConversationType.group == conv.getType()) {
                GroupBasicInfo groupInfo = (CachedGroupInfo)conv.getTargetInfo();
                if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                    title = groupInfo.getGroupName();
                }
                else if (!TextUtils.isEmpty(conv.getTitle())) {
                    title = conv.getTitle();
                }
                else {
                    title = strings[39];
                }
            }
			title += unreadDesc;
			
			//content
			String content = null;
			String tickerText = null;
			// Prompt content uses its prompt text as both text and ticker, ignores custom
			// notification settings, and keeps the title built above.
			if (ContentType.prompt == message.getContentType()) {
			    content = ((PromptContent)message.getContent()).getPromptText();
                tickerText = content;
			}
			else {
	            boolean useCusNofi = false;
	            // When custom notification is enabled, its title replaces the one built above,
	            // unread count included, and its text is used, prefixed with the configured
	            // at-prefix when the message mentions the user or everyone.
	            if (message.getNotifyConfig() != null) {
	                useCusNofi = message.getNotifyConfig().isCustomNotficationEnabled();
	                if (useCusNofi) {
	                    title = message.getNotifyConfig().getNotificationTitle();
	                    
	                    String prefix = "";
	                    if (message.isAtMe() || message.isAtAll()) {
	                        prefix += message.getNotifyConfig().getNotificationAtPrefix();
	                    }
	
	                    Logger.i(strings[6], strings[37] + message.isAtMe()
	                            + strings[36] + message.isAtAll()
	                            + strings[33] + message.getNotifyConfig().getNotificationAtPrefix());
	                    content = prefix + message.getNotifyConfig().getNotificationText();
	                    tickerText = content;
	                    Logger.i(strings[6], strings[35] + tickerText);
	                }
	            }
	
	            if(!useCusNofi){
	                // An @-all marker takes precedence over an @-me marker; with neither,
	                // friendDesc, which is empty here, leaves the plain sender name. Text messages
	                // show the text itself, other kinds a fixed label per type, with separate
	                // strings for body and ticker.
	                String atPrefix = message.isAtMe() ? strings[16] : friendDesc;
	                String sender = (message.isAtAll() ? strings[13] : atPrefix) + notifyName + "";
	                switch(message.getContentType()){
	                case text:
	                    String text = ((TextContent)message.getContent()).getText();
	                    content = sender + text;
	                    tickerText = content;
	                    break;
	                case image:
	                    content = sender + strings[15];
	                    tickerText = sender + strings[18];
	                    break;
	                case voice:
	                    content = sender + strings[25];
	                    tickerText = sender + strings[1];
	                    break;
	                case video:
	                    content = sender + strings[19];
	                    tickerText = sender + strings[7];
	                    break;
	                case file:
	                    content = sender + strings[20];
	                    tickerText = sender + strings[3];
	                    break;
	                case location:
	                    content = sender + strings[26];
	                    tickerText = sender + strings[11];
	                    break;
	                case custom:
	                    content = sender + strings[21];
	                    tickerText = sender + strings[17];
	                    break;
	                default:
	                    content = sender + strings[32];
	                    tickerText = sender + strings[17];
	                    break;
	                }
	            }
			}
			
			ApplicationInfo appInfo = UnreadCounter.context.getApplicationInfo();
			PendingIntent resultIntent;
			// The broadcast carries the target id, app key, conversation type and server message
			// id, so IMReceiver gets the conversation and message identity when the notification
			// is tapped; the category is the app's package name.
			Intent notificationIntent = new Intent(UnreadCounter.context, IMReceiver.class);
			notificationIntent.addCategory(UnreadCounter.context.getPackageName());
			notificationIntent.putExtra( strings[24], strings[28] );
			notificationIntent.putExtra( strings[23], message.getTargetID() );
			notificationIntent.putExtra( strings[5], message.getTargetAppKey() );
			notificationIntent.putExtra( strings[0], conv.getType().toString() );
			notificationIntent.putExtra( strings[12], message.getServerMessageId() );
			
			// The request code is the same hash as the notification id, and FLAG_UPDATE_CURRENT
			// makes a later message in the same conversation overwrite the extras of the existing
			// PendingIntent instead of creating a second one.
			resultIntent = PendingIntent.getBroadcast(UnreadCounter.context,
					(message.getTargetID() + message.getTargetAppKey()).hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			// Below API 11 the legacy fields and setLatestEventInfo are used, with the app icon
			// and auto-cancel.
			if (Build.VERSION.SDK_INT < 11) {
				notification = new Notification();
				notification.setLatestEventInfo(
						UnreadCounter.context, title, content, resultIntent);
				notification.icon = appInfo.icon;
				notification.when = System.currentTimeMillis();
				notification.tickerText = tickerText;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
			} else {
				Resources resource = UnreadCounter.context.getResources();
				// The small icon is looked up by resource name and type in the app's package;
				// getIdentifier returns 0 when nothing matches, and then the app icon is used.
				int smallIcon = resource.getIdentifier(strings[10], strings[14], UnreadCounter.context.getPackageName());
				if (smallIcon == 0) {
					smallIcon = appInfo.icon;
				}
				Notification.Builder builder = new Notification.Builder(UnreadCounter.context)
				.setContentTitle(title)
				.setContentText(content)
				.setTicker(tickerText)
				.setSmallIcon(smallIcon)
				.setLargeIcon(BitmapFactory.decodeResource(
						UnreadCounter.context.getResources(), appInfo.icon))
				.setAutoCancel(true)
				.setContentIntent(resultIntent);
				// Channel id and name end with the effective notifySetting, so each alert
				// combination gets its own channel; on Android 8.0 and later the app cannot change
				// a channel's sound or vibration after creating it. Example: setting 3 and a
				// throttled call with setting 0 land in two different channels.
				String channelId = strings[34] + notifySetting;
				String channelName = strings[2] + notifySetting;
				
				// notification channels are set up through reflection
				if (Build.VERSION.SDK_INT >= 26
						&& UnreadCounter.context.getApplicationInfo().targetSdkVersion >= 26) {
					// Each low bit switches one channel feature; sound is only touched when the
					// sound bit (1) is clear, by setting a null sound. Any reflective failure is
					// printed and the builder is left without a channel id.
					try {
						Class notificationChannelClass = Class.forName(strings[38]);
						Constructor constructor = notificationChannelClass.getConstructor(String.class, CharSequence.class, int.class);
						Object channel = constructor.newInstance(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
						
						boolean vibrateEnable = (notifySetting & 2) != 0;
						Method setVibrationEnabled = notificationChannelClass.getMethod(strings[9], boolean.class);
						setVibrationEnabled.invoke(channel, vibrateEnable);
						
						boolean lightsEnable = (notifySetting & 4) != 0;
						Method setLightEnabled = notificationChannelClass.getMethod(strings[4], boolean.class);
						setLightEnabled.invoke(channel, lightsEnable);
						
						boolean soundEnable = (notifySetting & 1) != 0;
						if (!soundEnable) {
							Method setSound = notificationChannelClass.getMethod(strings[27], Uri.class, AudioAttributes.class);
							setSound.invoke(channel, null, null);
						}
						
						Method createChannel = notificationManager.getClass().getMethod(strings[29], notificationChannelClass);
						createChannel.invoke(notificationManager, channel);
						
						Method setChannelId = builder.getClass().getMethod(strings[30], String.class);
						setChannelId.invoke(builder, channelId);
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// getNotification is used below API 16, where build is not available.
				if (Build.VERSION.SDK_INT < 16) {
					notification = builder.getNotification();
				} else {
					notification = builder.build();
				}
			}
			
			// Without channels the same bits become notification defaults and flags; with a
			// throttled setting of 0 none are added, so the notification arrives silently.
			if (Build.VERSION.SDK_INT < 26
					|| UnreadCounter.context.getApplicationInfo().targetSdkVersion < 26) {
				if ((notifySetting & 1) != 0) {
					notification.defaults |= Notification.DEFAULT_SOUND;
				}
				if ((notifySetting & 2) != 0) {
					notification.defaults |= Notification.DEFAULT_VIBRATE;
				}
				if ((notifySetting & 4) != 0) {
					notification.flags |= Notification.FLAG_SHOW_LIGHTS;
					notification.defaults |= Notification.DEFAULT_LIGHTS;
				}
			}
		}

		// Nothing is posted while the session id is 0, even though the notification was built.
		if (notification != null) {
			if (ClientConfig.getSessionId() != 0) {
		        notificationManager.notify((message.getTargetID() + message.getTargetAppKey()).hashCode(), notification);
			}
		}
	}

	/**
	 * Cancels every notification posted through the manager, drops queued messages unprocessed and
	 * switches back to buffering, so nothing is processed until start2 runs again.
	 */
	public final void reset() {
		notificationManager.cancelAll();

		started.set(false);
		taskQueue.clear();
	}

	/**
	 * Requests missing target info, then, as the flags allow, records the message on its
	 * conversation, posts an event and shows a notification. A null message or a missing
	 * conversation is only logged.
	 */
	private void processMessage(ChatMessage message, boolean notify, boolean updateConversation) {
		if (message == null) {
			Logger.d(strings[6], strings[56]);
			return;
		}
		
		CachedConversation conv = ConversationManager.getInstance().getOrCreateConversationInternal(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
		if (conv != null) {
			switch (conv.getType()) {
			// A group whose target id is not numeric is logged and dropped here, before the
			// conversation is updated or a notification shown. An uncached group triggers a group
			// info request; a cached group with an empty member list triggers a member request.
			// Types other than single and group request nothing.
			case group:
				long groupId;
				try {
					groupId = Long.parseLong(conv.getTargetId());
				} catch (NumberFormatException e) {
					Logger.v(strings[6], strings[55]);
					return;
				}
				CachedGroupInfo groupInfo = GroupInfoCache.getInstance().getGroup(groupId);
				AbstractRequest request;
				if (groupInfo == null) {
					request = new GroupInfoRequest(groupId, null, false, false);
					request.execute();
				} else if (groupInfo.getMembers().isEmpty()){
					request = new GroupMembersRequest(groupId, false, true);
					request.execute();
				}
				break;
			case single:
				if (UserInfoStore.getInstance().getUserByKey(conv.getTargetId(), conv.getTargetAppKey()) == null) {
					request = new UserInfoRequest(conv.getTargetId(), conv.getTargetAppKey(), null, false, false, true);
					request.execute();
				}
				break;
			}
			
			if (updateConversation) {
				UserInfo fromUser = message.getFromUser();
				if (fromUser != null) {
					// The sender info is refreshed only when the message reports a newer
					// modification time than the cached user info holds.
					if (message.getSenderUserInfoMTime() > fromUser.getmTime()) {
						Logger.i(strings[6], strings[54]);
						new UserInfoRequest(fromUser.getUserID(), null, true, false, false).execute();
					}
				}
				// Records the server id and creation time on the conversation, then posts a status
				// 0 event for listeners; with updateConversation false both steps are skipped.
				conv.recordReceived(message.getServerMessageId(), message.getCreateTime());			
				postMessageEvent(0, strings[57], message);
			}

			// Outgoing messages never notify, even with notify set.
			if (notify && message.getDirect() == MessageDirect.receive) {
				showNotification(message);
			}
		}
		else {
			Logger.i(strings[6], strings[58]);
		}
	}

	/**
	 * Sets started first, so new messages go straight to processMessage on their callers' threads,
	 * then drains the messages parked before that on a separate new thread; the drain and those
	 * direct calls can therefore run at the same time.
	 */
	public final void start2() {
		this.started.set(true);
		if (this.started.get()) {
			Logger.i(strings[6], strings[51]
					+ this.taskQueue.queue);
			// drains the messages queued before start
			new Thread(new Runnable() {

				@Override
				public final void run() {
					while (taskQueue.hasPending()) {
						Logger.i(strings[0], strings[1]
									+ taskQueue.queue);
						final PendingTask task = (PendingTask) taskQueue
								.take();
						Notifier.this.processMessage(task.message, task.notify,
								task.updateConversation);
					}
				}
				// Shadows Notifier.strings inside this Runnable: strings[0] and strings[1] in the
				// drain log read this two-entry table, while strings[6] and strings[51] in start2
				// itself read the outer one.
				private static final String[] strings;
				// decodes the string table
				static {
					String str = "";
					String[] serialized = new String[2];
					int k = -1;

					outer:
					for (;;) {
						char[] chars = str.toCharArray();
						int i = chars.length;
						int j = 0;
						int n = i <= 1 ? 1 : 0;

						while (true) {
							if (n != 0) {
								int r = j;
								while (true) {
									char c = chars[j];
									switch (r % 5) {
									case 0:
										c ^= 121;
										break;
									case 1:
										c ^= 24;
										break;
									case 2:
										c ^= 66;
										break;
									case 3:
										c ^= 85;
										break;
									default:
										c ^= 51;
									}
									chars[j] = c;
									++r;
									if (i != 0)
										break;
									j = i;
								}
								j = r;
								n = 0;
								continue;
							}

							if (i <= j) {
								String serString = new String(chars).intern();
								switch (k) {
								case 0:
									serialized[1] = serString;
									break outer;
								default:
									serialized[0] = serString;
									str = "";
									k = 0;
									break;
								}
								break;
							}
							n = 1;
						}
					}
					strings = serialized;
				}
			}).start();
		}
	}
	
	/**
	 * Shared table read by index for log tags and messages, intent extra keys, notification text
	 * and format, resource names and the class and method names used through reflection; indices
	 * are fixed, so entries cannot be reordered without updating every use.
	 */
	private static final String[] strings;
	
	// decodes the string table
	static {
		String str = "";
		// Sixty slots filled in order: k starts at -1, each finished string goes to index k + 1
		// and advances k, and slot 59 ends the loop, so adding an entry needs a larger array and a
		// new case.
		String[] serialized = new String[60];
		int k = -1;

		outer:
		for (;;) {
			char[] chars = str.toCharArray();
			int i = chars.length;
			int j = 0;
			int n = i <= 1 ? 1 : 0;

			while (true) {
				if (n != 0) {
					int r = j;
					while (true) {
						char c = chars[j];
						switch (r % 5) {
						case 0:
							c ^= 90;
							break;
						case 1:
							c ^= 120;
							break;
						case 2:
							c ^= 5;
							break;
						case 3:
							c ^= 90;
							break;
						default:
							c ^= 35;
						}
						chars[j] = c;
						++r;
						if (i != 0)
							break;
						j = i;
					}
					j = r;
					n = 0;
					continue;
				}

				if (i <= j) {
					String serString = new String(chars).intern();
					switch (k) {
					case 0:
						serialized[1] = serString;
						str = "";
						k = 1;
						break;
					case 1:
						serialized[2] = serString;
						str = "";
						k = 2;
						break;
					case 2:
						serialized[3] = serString;
						str = "";
						k = 3;
						break;
					case 3:
						serialized[4] = serString;
						str = "";
						k = 4;
						break;
					case 4:
						serialized[5] = serString;
						str = "";
						k = 5;
						break;
					case 5:
						serialized[6] = serString;
						str = "";
						k = 6;
						break;
					case 6:
						serialized[7] = serString;
						str = "";
						k = 7;
						break;
					case 7:
						serialized[8] = serString;
						str = "";
						k = 8;
						break;
					case 8:
						serialized[9] = serString;
						str = "";
						k = 9;
						break;
					case 9:
						serialized[10] = serString;
						str = "";
						k = 10;
						break;
					case 10:
						serialized[11] = serString;
						str = "";
						k = 11;
						break;
					case 11:
						serialized[12] = serString;
						str = "";
						k = 12;
						break;
					case 12:
						serialized[13] = serString;
						str = "";
						k = 13;
						break;
					case 13:
						serialized[14] = serString;
						str = "";
						k = 14;
						break;
					case 14:
						serialized[15] = serString;
						str = "";
						k = 15;
						break;
					case 15:
						serialized[16] = serString;
						str = "";
						k = 16;
						break;
					case 16:
						serialized[17] = serString;
						str = "";
						k = 17;
						break;
					case 17:
						serialized[18] = serString;
						str = "";
						k = 18;
						break;
					case 18:
						serialized[19] = serString;
						str = "";
						k = 19;
						break;
					case 19:
						serialized[20] = serString;
						str = "";
						k = 20;
						break;
					case 20:
						serialized[21] = serString;
						str = "";
						k = 21;
						break;
					case 21:
						serialized[22] = serString;
						str = "";
						k = 22;
						break;
					case 22:
						serialized[23] = serString;
						str = "";
						k = 23;
						break;
					case 23:
						serialized[24] = serString;
						str = "";
						k = 24;
						break;
					case 24:
						serialized[25] = serString;
						str = "";
						k = 25;
						break;
					case 25:
						serialized[26] = serString;
						str = "";
						k = 26;
						break;
					case 26:
						serialized[27] = serString;
						str = "";
						k = 27;
						break;
					case 27:
						serialized[28] = serString;
						str = "";
						k = 28;
						break;
					case 28:
						serialized[29] = serString;
						str = "";
						k = 29;
						break;
					case 29:
						serialized[30] = serString;
						str = "";
						k = 30;
						break;
					case 30:
						serialized[31] = serString;
						str = "";
						k = 31;
						break;
					case 31:
						serialized[32] = serString;
						str = "";
						k = 32;
						break;
					case 32:
						serialized[33] = serString;
						str = "";
						k = 33;
						break;
					case 33:
						serialized[34] = serString;
						str = "";
						k = 34;
						break;
					case 34:
						serialized[35] = serString;
						str = "";
						k = 35;
						break;
					case 35:
						serialized[36] = serString;
						str = "";
						k = 36;
						break;
					case 36:
						serialized[37] = serString;
						str = "";
						k = 37;
						break;
					case 37:
						serialized[38] = serString;
						str = "";
						k = 38;
						break;
					case 38:
						serialized[39] = serString;
						str = "";
						k = 39;
						break;
					case 39:
						serialized[40] = serString;
						str = "";
						k = 40;
						break;
					case 40:
						serialized[41] = serString;
						str = "";
						k = 41;
						break;
					case 41:
						serialized[42] = serString;
						str = "";
						k = 42;
						break;
					case 42:
						serialized[43] = serString;
						str = "";
						k = 43;
						break;
					case 43:
						serialized[44] = serString;
						str = "";
						k = 44;
						break;
					case 44:
						serialized[45] = serString;
						str = "";
						k = 45;
						break;
					case 45:
						serialized[46] = serString;
						str = "";
						k = 46;
						break;
					case 46:
						serialized[47] = serString;
						str = "";
						k = 47;
						break;
					case 47:
						serialized[48] = serString;
						str = "";
						k = 48;
						break;
					case 48:
						serialized[49] = serString;
						str = "";
						k = 49;
						break;
					case 49:
						serialized[50] = serString;
						str = "";
						k = 50;
						break;
					case 50:
						serialized[51] = serString;
						str = "";
						k = 51;
						break;
					case 51:
						serialized[52] = serString;
						str = "";
						k = 52;
						break;
					case 52:
						serialized[53] = serString;
						str = "";
						k = 53;
						break;
					case 53:
						serialized[54] = serString;
						str = "";
						k = 54;
						break;
					case 54:
						serialized[55] = serString;
						str = "";
						k = 55;
						break;
					case 55:
						serialized[56] = serString;
						str = "";
						k = 56;
						break;
					case 56:
						serialized[57] = serString;
						str = "";
						k = 57;
						break;
					case 57:
						serialized[58] = serString;
						str = "";
						k = 58;
						break;
					case 58:
						serialized[59] = serString;
						break outer;
					case -1:
						serialized[0] = serString;
						str = "";
						k = 0;
						break;
					}
					break;
				}
				n = 1;
			}
		}
		strings = serialized;
	}
}
