/*
 * Applies synced conversation marks in two steps: load folds the SpanRecord list into one
 * MarkState per id, and sync writes those marks into single or group conversations, then calls
 * finish once. load must run first, because sync works only from the states map it fills. Records
 * whose end time equals the signed-in user's id are skipped, and later records for an id merge
 * their marks into the first state seen. An AtomicInteger counts the states down so finish fires
 * after the last one, whether it completed synchronously or in a username lookup callback.
 */
package app.im.chat.protocol.handler.sync;

import app.im.account.session.UserSession;
import app.im.base.json.JsonHelper;
import app.im.base.log.Logger;
import app.im.chat.entity.state.MarkState;
import app.im.chat.model.CachedConversation;
import app.im.chat.protocol.proto.SpanRecord;
import app.im.chat.store.ConversationManager;
import app.im.chat.util.IdUtil;

import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactSyncTask extends SyncTask {

    private static final String tag;
    private static final String[] messages;
    /**
     * Keyed by MarkState.id and never cleared, so calling load twice merges the same records again
     * into the same entries.
     */
    private Map<Long, MarkState> states = new HashMap<>();

    // XOR-decodes the log message table
    static {
        // Four slots are filled in order 0 to 3: stage starts at -1, and each decoded string is
        // stored into slot while stage advances to 0, 1, 2; at stage 2 the table and tag are
        // published and the loop exits.
        String[] decoded = new String[4];
        String source = "";
        int stage = -1;
        int slot = 0;
        decode: while (true) {
            char[] chars = source.toCharArray();
            int length;
            int count = length = chars.length;
            int position = 0;
            int pending;
            if (count <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int cursor = position;
                    while (true) {
                        char current = chars[position];
                        int keyIndex = cursor % 5;
                        chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 2 : 36 : 33 : 88 : 73));
                        cursor++;
                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    position = cursor;
                    pending = 0;
                    continue;
                }
                if (length <= position) {
                    String text = new String(chars).intern();
                    if (stage != 0) {
                        if (stage != 1) {
                            if (stage == 2) {
                                decoded[slot] = text;
                                messages = decoded;
                                tag = ContactSyncTask.class.getSimpleName();
                                break decode;
                            }
                            decoded[slot] = text;
                            source = "";
                            stage = 0;
                            slot = 1;
                        } else {
                            decoded[slot] = text;
                            source = "";
                            stage = 2;
                            slot = 3;
                        }
                    } else {
                        decoded[slot] = text;
                        source = "";
                        stage = 1;
                        slot = 2;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }


    public ContactSyncTask(List<SpanRecord> records) {
        super(records);
    }

    @Override
    public final void load() {
        for (SpanRecord record : records) {
            if (UserSession.getUserId() == record.getEndTime()) {
                Logger.warn(tag, messages[3]);
                continue;
            }

            MarkState state = JsonHelper.fromJson(record.getLabel().getJson(), MarkState.class);
            // The marks are taken from the record's marks list and set after parsing, so
            // mergeMarks below sees them.
            state.setMarks(record.getMarksList());

            MarkState exist = this.states.get(state.id);

            Logger.debug(tag, new StringBuilder(messages[1]).append(state).toString());

            // For ids 7, 7, 9 the map ends with two entries: the first id-7 state holding both
            // records' marks, and the id-9 state.
            if (exist == null) {
                this.states.put(state.id, state);
            } else {
                exist.mergeMarks(state.getMarks());
            }
        }

        Logger.debug(tag, new StringBuilder(messages[2]).append(this.states).toString());
    }

    @Override
    public final void sync(final BasicCallback callback) {
        // With no states, finish runs at once with code 0 and messages[0], so the callback is
        // still answered.
        if (this.states.isEmpty()) {
            finish(callback, 0, messages[0]);
        } else {
            // finish once, when the last state is handled
            final AtomicInteger left = new AtomicInteger(this.states.size());
            for (final MarkState state : this.states.values()) {
                final Long id = state.id;
                switch (state.type) {
                    case 3:
                        IdUtil.fetchUsernames(state.id, new IdUtil.ContactCallback() {
                            @Override
                            public final void gotResult(int status, String desc, List<String> usernames) {
                                // Only a successful lookup with at least one username updates a
                                // conversation, using the first username and the app key for this
                                // id.
                                if (status == 0 && !usernames.isEmpty()) {
                                    String username = usernames.get(0);
                                    String key = IdUtil.getUserAppKey(id);
                                    CachedConversation conversation = ConversationManager.getInstance().getOrCreateSingle(username, key);
                                    if (conversation != null) {
                                        conversation.setMarks(state.getMarks());
                                    }
                                }
                                // The countdown runs even when the lookup fails, so finish is not
                                // held back; if this callback is the last one, its status and
                                // description become the final result.
                                if (left.decrementAndGet() == 0) {
                                    ContactSyncTask.this.finish(callback, status, desc);
                                }
                            }
                        });
                        break;
                    // Group marks are set synchronously, then the case falls through to default to
                    // count down.
                    case 4:
                        CachedConversation conversation = ConversationManager.getInstance().getOrCreateGroup(state.id);
                        if (conversation != null) {
                            conversation.setMarks(state.getMarks());
                        }
                    default:
                        // Whichever state brings the count to 0 decides the result: with types 4,
                        // 9 and 3, if the lookup answers last its status and description are
                        // reported, otherwise code 0 and messages[0].
                        if (left.decrementAndGet() == 0) {
                            finish(callback, 0, messages[0]);
                        }
                        break;
                }
            }
        }
    }
}
