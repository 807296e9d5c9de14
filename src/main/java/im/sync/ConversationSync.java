/*
 * Turns server metric batches into per-conversation sync work for the signed-in user, as a lazily
 * created singleton built on SyncBase and its task queue. rebuildList reads the inherited batches
 * map and merges every payload that carries the same conversation id into one
 * ConversationSyncTask. It then starts each task. A task finds or creates the matching local
 * single or group conversation, collects member ids and submits them to the task queue, reporting
 * a status code through the shared task callback. The task compares the inherited currentUserId
 * with ClientConfig before it resolves the conversation and again before it submits, so work
 * started for one user aborts with 871300 once another user is current.
 */
package im.sync;

import android.content.Context;
import android.text.TextUtils;

import app.im.common.log.Logger;
import app.im.core.ClientConfig;
import app.im.core.ImContext;
import app.im.core.conversation.CachedConversation;
import app.im.core.manager.ConversationManager;
import app.im.core.protocol.MessageSender;
import app.im.core.protocol.entity.Counter;
import app.im.core.protocol.entity.MetricBatch;
import app.im.core.protocol.entity.Payload;
import app.im.core.protocol.packet.Envelope;
import app.im.core.task.queue.TaskQueue;
import app.im.util.ConfigHelper;
import app.im.core.util.IdUtil;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话同步任务
 */
public final class ConversationSync extends SyncBase {

    private static ConversationSync instance = null;
    /**
     * Conversation id to its merged task; LinkedHashMap keeps first-seen order, so tasks start in
     * the order their ids first appear in the batches.
     */
    private Map<String, ConversationSyncTask> conversations = new
            LinkedHashMap<String, ConversationSyncTask>();

    private ConversationSync() {
        super(TaskQueue.getInstance());
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized ConversationSync getInstance() {
        if (instance == null) {
            instance = new ConversationSync();
        }
        return instance;
    }

    @Override
    protected final int getCount() {
        // Counts distinct conversation ids from the last rebuild, not payloads: three payloads
        // sharing two ids give 2.
        return conversations.size();
    }

    @Override
    protected final int getUnread(Envelope envelope) {
        MetricBatch conversate = (MetricBatch) envelope.getValue();
        return conversate.getValue();
    }

    @Override
    protected final int getMsgCount(Envelope envelope) {
        MetricBatch conversate = (MetricBatch) envelope.getValue();
        // A batch without detail counts as zero messages rather than failing.
        return conversate.getDetail() == null ? 0 : conversate.getDetail().getCount();
    }

    @Override
    protected final long getTimestamp(Envelope envelope) {
        MetricBatch conversate = (MetricBatch) envelope.getValue();
        // Only a non-zero batch timestamp replaces the stored one, so a batch with timestamp 0
        // returns the previous value unchanged.
        if (0L != conversate.getTimestamp()) {
            timestamp = conversate.getTimestamp();
        }
        return timestamp;
    }

    @Override
    protected final void switchUser(long userId) {
        // Skips the update when the user this sync belongs to is no longer the configured current
        // user.
        if (currentUserId != ClientConfig.getCurrentUserId()) {
            Logger.warn(strings[0], strings[2]);
            return;
        }
        Logger.debug(strings[0], strings[1] + userId);
        // Stores userId as the timestamp value under the current user's key before sending it with
        // a fresh request id.
        ClientConfig.setUserTimestamp(ClientConfig.getCurrentUserId(), userId);
        Context context = ImContext.context;
        MessageSender.send(userId, ConfigHelper.nextId());
    }

    @Override
    protected final void rebuildList(BasicCallback callback) {
        // The base rebuild runs first, then queued tasks are cancelled and the total count reset,
        // so results from an earlier rebuild do not mix into this one.
        super.rebuildList(callback);
        taskQueue.cancelAll();
        totalCount.set(0);

        conversations.clear();
        // Along the way the stored timestamp ends as the last non-zero batch timestamp in map
        // iteration order.
        for (MetricBatch batch : batches.values()) {
            if (0L != batch.getTimestamp()) {
                timestamp = batch.getTimestamp();
            }

            if (batch.getDetail() == null) {
                continue;
            }
            List<Payload> payloads = batch.getDetail().getData();
            for (Payload payload : payloads) {
                String cid = payload.getData().getName();
                List<Counter> firstList = payload.getItemsList();
                List<Counter> secondList = payload.getExtrasList();
                // Payloads repeating a conversation id are appended to the existing task: ids "A",
                // "A" with 2 and 3 first-list entries yield one task holding 5.
                ConversationSyncTask task = conversations.get(cid);
                if (task != null) {
                    task.addListOne(firstList);
                    task.addListTwo(secondList);
                } else {
                    task = new ConversationSyncTask(cid, firstList, secondList, taskCallback);
                    conversations.put(cid, task);
                }
            }
        }

        // The count is set before any task starts, so the base class knows how many results to
        // expect.
        setCount(conversations.size());
        // Iterates a copied list, so changes to the map while a task runs do not disturb this
        // loop.
        for (ConversationSyncTask task : new ArrayList<ConversationSyncTask>(conversations.values())) {
            task.syncConversation();
        }
    }

    @Override
    public final void clear() {
        // Drops the per-conversation tasks along with the base state.
        super.clear();
        conversations.clear();
    }

    private final class ConversationSyncTask extends SyncTask {

        private List<Counter> firstList;
        private List<Counter> secondList;

        ConversationSyncTask(String idList, List<Counter> firstList, List<Counter> secondList, Callback callback) {
            super(idList, callback);
            // Copies both lists so later addListOne and addListTwo calls append to the task's own
            // lists, not to the payload's lists.
            this.firstList = new ArrayList<Counter>(firstList);
            this.secondList = new ArrayList<Counter>(secondList);
        }

        protected final void syncConversation() {
            long id = ClientConfig.getCurrentUserId();
            // A zero id means no one is signed in; either case reports 871300 without touching
            // conversations.
            if (0L == id || currentUserId != id) {
                callback.onResult(871300);
                return;
            }

            final String[] split = idList.split("");
            // More than one element is handled as a single chat whose peer is the element not
            // equal to the current user; exactly one element is handled as a group id.
            if (split.length > 1) {
                Long otherId = 0L;
                for (String s : split) {
                    long userId = Long.parseLong(s);
                    if (userId != id) {
                        otherId = Long.parseLong(s);
                    }
                }
                otherId = 0 == otherId ? id : otherId;//当好友是自己的情况
                final Long targetId = otherId;
                // The peer is resolved asynchronously, so handleConversation may run on the
                // lookup's callback thread after this method returns.
                IdUtil.fetchUserInfo(otherId, new IdUtil.ContactCallback(false) {
                    @Override
                    public void gotResult(int status, String desc, List<String> ids) {
                        // Status 898002 or an empty first id ends the task with -100; any other
                        // non-zero status is passed on unchanged.
                        if (status == 898002 || ids.isEmpty() || TextUtils.isEmpty(ids.get(0))) {
                            callback.onResult(-100);
                        } else if (status == 0 && !ids.isEmpty()) {
                            String userId = ids.get(0);
                            String appKey = IdUtil.getAppKey(targetId);
                            CachedConversation cc = ConversationManager.getInstance().getOrCreateSingle(userId, appKey);
                            boolean hasConversation = true;
                            // A null lookup result means no local conversation existed; one is
                            // created and marked as new so an empty member result can delete it
                            // again.
                            if (cc == null) {
                                hasConversation = false;
                                cc = ConversationManager.getInstance().createConversation(ConversationType.single, userId, appKey, null, 0);
                            }
                            handleConversation(idList, cc, hasConversation);
                        } else {
                            callback.onResult(status);
                        }
                    }
                });
            } else if (split.length == 1) {
                Long groupId = Long.parseLong(split[0]);

                CachedConversation cc = ConversationManager.getInstance().getOrCreateGroup(groupId);
                boolean hasConversation = cc != null;
                if (cc == null) {
                    cc = ConversationManager.getInstance().createConversation(ConversationType.group, split[0], "", null, 0);
                }
                handleConversation(idList, cc, hasConversation);
            }
        }

        /**
         * Splits counters into first and second member lists, collects ids whose tertiary value is
         * the current user, and submits all three lists to the queue.
         */
        private void handleConversation(final String cid, CachedConversation cc, final boolean hasConversation) {
            Logger.debug(taskStrings[3], taskStrings[7] + cid + taskStrings[2] + firstList.size() + taskStrings[5] + secondList.size());
            // Checked again because the asynchronous user lookup can finish after the account has
            // switched.
            if (currentUserId != ClientConfig.getCurrentUserId()) {
                Logger.warn(taskStrings[3], taskStrings[9]);
                callback.onResult(871300);
                return;
            }
            Collection<Long> userIds = new ArrayList<Long>();
            List<Long> firstMembers = new ArrayList<Long>();
            List<Long> secondMembers = new ArrayList<Long>();
            if (firstList != null) {
                for (Counter counter : firstList) {
                    long id = counter.getPrimary();
                    Logger.info(taskStrings[3], taskStrings[6] + id + taskStrings[8] + counter.getSecondary());
                    firstMembers.add(id);
                    // Counters whose tertiary value equals the current user contribute their
                    // primary id to userIds.
                    if (currentUserId == counter.getTertiary()) {
                        userIds.add(id);
                    }
                }
            }
            if (secondList != null) {
                for (Counter counter : secondList) {
                    long id = counter.getPrimary();
                    Logger.info(taskStrings[3], taskStrings[0] + id + taskStrings[10] + counter.getSecondary());
                    secondMembers.add(id);
                    if (currentUserId == counter.getTertiary()) {
                        userIds.add(id);
                    }
                }
            }
            List<Long> memberIds = new ArrayList<Long>(firstMembers);
            memberIds.addAll(secondMembers);
            // Both lists are set on the conversation as one member list, first-list ids ahead of
            // second-list ids.
            cc.setMemberIds(memberIds);
            // Checked before the plain empty case: a conversation created only for this sync and
            // left with no members is removed again, while an existing empty one is kept.
            if (firstMembers.isEmpty() && secondMembers.isEmpty() && !hasConversation) {
                if (cc.getType() == ConversationType.single) {
                    JMessageClient.deleteSingleConversation(cc.getTargetId(), cc.getTargetAppKey());
                } else {
                    // Group conversations keep the group id as their target text, so it is parsed
                    // back to a long here.
                    JMessageClient.deleteGroupConversation(Long.parseLong(cc.getTargetId()));
                }

                Logger.info(taskStrings[3], taskStrings[4]);
                callback.onResult(-100);
                return;
            }

            if (firstMembers.isEmpty() && secondMembers.isEmpty()) {
                Logger.info(taskStrings[3], taskStrings[1]);
                callback.onResult(-100);
                return;
            }

            // The task completes only when the queue calls back; its status is forwarded as the
            // task's result.
            taskQueue.submit(currentUserId, requestIds.get(), cid, new TaskQueue.ResultCallback() {
                @Override
                public void onResult(int status, String description, TaskQueue.ErrorInfo errorInfo) {
                    Logger.info(callbackStrings[0], callbackStrings[1] + status + callbackStrings[2] + errorInfo);
                    callback.onResult(status);
                }
            }, firstMembers, secondMembers, userIds);
        }

        /**
         * Null lists from later payloads are ignored instead of being appended.
         */
        final void addListOne(List<Counter> first) {
            if (first != null) {
                firstList.addAll(first);
            }
        }

        final void addListTwo(List<Counter> second) {
            if (second != null) {
                secondList.addAll(second);
            }
        }
    }

    /**
     * Decodes an obfuscated string by XOR-ing each character with a repeating five-value key.
     */
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int slot = i % 5;
            // The key repeats every five characters: index 7 gives slot 2 and uses key2, index 10
            // gives slot 0 and uses key0.
            int key = slot == 0 ? key0 : slot == 1 ? key1 : slot == 2 ? key2 : slot == 3 ? key3 : key4;
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interned, so equal decoded texts share one String instance.
        return new String(chars).intern();
    }

    /**
     * Tag and message texts for the user-switch log lines.
     */
    private static final String[] strings = {
            decode("", 21, 16, 25, 79, 36),
            decode("", 21, 16, 25, 79, 36),
            decode("", 21, 16, 25, 79, 36)
    };

    /**
     * Tag and message texts for the per-conversation task log lines.
     */
    private static final String[] taskStrings = {
            decode("", 116, 62, 115, 28, 106),
            decode("", 116, 62, 115, 28, 106),
            decode("", 116, 62, 115, 28, 106),
            decode("", 116, 62, 115, 28, 106),
            decode("", 116, 62, 115, 28, 106),
            decode("", 116, 62, 115, 28, 106),
            decode("", 116, 62, 115, 28, 106),
            decode("", 116, 62, 115, 28, 106),
            decode("", 116, 62, 115, 28, 106),
            decode("", 116, 62, 115, 28, 106),
            decode("", 116, 62, 115, 28, 106)
    };

    /**
     * Tag and message texts logged when the queue reports a result.
     */
    private static final String[] callbackStrings = {
            decode("", 22, 54, 78, 3, 81),
            decode("", 22, 54, 78, 3, 81),
            decode("", 22, 54, 78, 3, 81)
    };
}
