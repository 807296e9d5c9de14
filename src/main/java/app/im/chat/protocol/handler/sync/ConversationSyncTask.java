/*
 * Brings conversations' last-message dates up to date from synced records in two steps: load
 * reduces the SpanRecord list to one ConversationState per id, keeping the highest lastSeen, and
 * sync finds or creates each single or group conversation and sets its last message date, then
 * calls finish once. load must run first, since sync reads only the states map. Records whose end
 * time equals the signed-in user's id are skipped. An AtomicInteger counts the states down so
 * finish fires after the last one, whether it completed synchronously or in a username lookup
 * callback.
 */
package app.im.chat.protocol.handler.sync;

import app.im.account.session.UserSession;
import app.im.base.json.JsonHelper;
import app.im.base.log.Logger;
import app.im.chat.entity.state.ConversationState;
import app.im.chat.protocol.proto.SpanRecord;
import app.im.chat.store.ConversationManager;
import app.im.chat.util.IdUtil;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ConversationSyncTask extends SyncTask {

    private static final String tag;
    private static final String[] messages;
    /**
     * Keyed by ConversationState.id and holding only the newest state seen for each id.
     */
    private Map<Long, ConversationState> states = new HashMap<>();

    // XOR-decodes the log message table
    static {
        // Five slots are filled in order 0 to 4: stage runs -1, 0, 1, 2, 3, and each step stores
        // the decoded string into slot and advances both; stage 3 publishes the table and tag and
        // exits.
        String[] decoded = new String[5];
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
                        chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 102 : 7 : 116 : 26 : 117));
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
                            if (stage != 2) {
                                if (stage == 3) {
                                    decoded[slot] = text;
                                    messages = decoded;
                                    tag = ConversationSyncTask.class.getSimpleName();
                                    break decode;
                                }
                                decoded[slot] = text;
                                source = "";
                                stage = 0;
                                slot = 1;
                            } else {
                                decoded[slot] = text;
                                slot = 4;
                                source = "";
                                stage = 3;
                            }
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


    public ConversationSyncTask(List<SpanRecord> records) {
        super(records);
    }

    @Override
    public final void load() {
        for (SpanRecord record : records) {
            if (UserSession.getUserId() == record.getEndTime()) {
                Logger.warn(tag, messages[2]);
                continue;
            }
            ConversationState state = JsonHelper.fromJson(record.getLabel().getJson(), ConversationState.class);
            // lastSeen comes from the record, overwriting any value parsed from the JSON, and is
            // what the comparison below uses.
            state.lastSeen = record.getLastSeen();

            ConversationState exist = this.states.get(state.id);

            // Logged before the comparison, so duplicates that are dropped still appear in the
            // log.
            Logger.debug(tag, new StringBuilder(messages[4]).append(state).toString());

            // For id 7 with lastSeen 100, 90, 120 in turn: 100 is stored, 90 is skipped, 120
            // replaces it; an equal lastSeen keeps the earlier state.
            if (exist != null && exist.lastSeen >= state.lastSeen) {
                continue;
            }

            this.states.put(state.id, state);
        }

        Logger.debug(tag, new StringBuilder(messages[3]).append(this.states).toString());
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
            for (final ConversationState state : this.states.values()) {
                Logger.debug(tag, new StringBuilder(messages[1]).append(state).toString());
                switch (state.type) {
                    case 3:
                        IdUtil.fetchUsernames(state.id, new IdUtil.ContactCallback(false) {
                            @Override
                            public final void gotResult(int status, String desc, List<String> usernames) {
                                // Only the usernames list is tested, not the status: any non-empty
                                // list updates the single conversation keyed by the first username
                                // and this id's app key.
                                if (usernames != null && !usernames.isEmpty()) {
                                    String username = usernames.get(0);
                                    String key = IdUtil.getUserAppKey(state.id);
                                    // The date is set only when the conversation could be found or
                                    // created.
                                    if (ConversationManager.getInstance().getOrCreateConversation(ConversationType.single, username, key) != null) {
                                        ConversationManager.getInstance().setLastMessageDate(ConversationType.single, username, key, state.lastSeen);
                                    }
                                }
                                // The countdown runs whether or not the lookup found anyone; if
                                // this is the last state, the lookup's status and description
                                // become the final result.
                                if (left.decrementAndGet() == 0) {
                                    ConversationSyncTask.this.finish(callback, status, desc);
                                }
                            }
                        });
                        break;
                    case 4:
                        // Group conversations are keyed by the decimal string of the id, so id 42
                        // becomes "42".
                        final String id = String.valueOf(state.id);
                        if (ConversationManager.getInstance().getOrCreateConversation(ConversationType.group, id, "") != null) {
                            ConversationManager.getInstance().setLastMessageDate(ConversationType.group, id, "", state.lastSeen);
                        }
                    // Case 4 falls through so group states also count down, as do types other than
                    // 3 and 4; whichever state reaches 0 decides the result, code 0 and
                    // messages[0] unless it is a lookup callback.
                    default:
                        if (left.decrementAndGet() == 0) {
                            finish(callback, 0, messages[0]);
                        }
                        break;
                }
            }
        }
    }
}
