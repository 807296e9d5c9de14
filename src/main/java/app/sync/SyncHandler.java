/*
 * Sends sync requests through one shared Scheduler and reacts to their responses. sendRequest and
 * sendBatch rebuild the message held in an Envelope from selected fields, put it back into the
 * same envelope and schedule it with no wait and no callback. submitJob turns a Task into a
 * request and schedules it with a wait chosen by the task kind. handleResponse passes most
 * responses to the scheduler and, for type 14, resends the original batch. All log and error texts
 * come from the strings table, which class initialization fills before any method runs.
 */
package app.sync;

import android.os.Bundle;

import app.core.base.data.Callback;
import app.core.base.data.JsonHelper;
import app.core.base.log.Logger;
import app.core.client.MessageStore;
import app.cache.lite.entry.Envelope;
import app.core.client.sync.entry.Task;
import app.cache.proto.Batch;
import app.cache.proto.IdPayload;
import app.cache.proto.Request2;
import app.cache.proto.SpanRecord;
import app.core.client.util.ConfigHelper;
import app.core.client.util.SqlUtils;
import app.core.stats.event.UserSession;
import app.core.task.queue.Scheduler;

public final class SyncHandler {
    /**
     * Indexed by position in each log and error call; entry 4 is the first argument of every
     * Logger call here.
     */
    private static final String[] strings;
    /**
     * A single instance shared by all scheduling and response handling in this class.
     */
    private static Scheduler scheduler;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[22];
        for (int n = 0; n < 22; n++) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            // each character is XORed with a repeating five-value key
            do {
                int k = index % 5;
                chars[index] = (char) (chars[index] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 66 : 26 : 50 : 49 : 32));
                index++;
            } while (index < chars.length);
            // Interned, so equal decoded entries share one String instance.
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
        scheduler = new Scheduler();
    }

    /**
     * Schedules a record request.
     */
    public static void sendRequest(long requestId, Envelope envelope) {
        // When the flag is off, nothing is rebuilt or scheduled; the call only logs.
        if (!ConfigHelper.isFlagSet(strings[0])) {
            Logger.info(strings[4], strings[3]);
            return;
        }
        // The envelope must hold a SpanRecord, or the cast throws ClassCastException.
        SpanRecord record = (SpanRecord) envelope.getValue();
        Logger.info(
                strings[4],
                new StringBuilder()
                        .append(strings[1])
                        .append(requestId)
                        .append(strings[2])
                        .append(record.getStartTime())
                        .toString());

        // Only start time, count, end time and duration are copied into the rebuilt record, which
        // then replaces the value inside the caller's envelope.
        SpanRecord.Builder newRecord = SpanRecord.newBuilder();
        newRecord.setStartTime(record.getStartTime());
        newRecord.setCount(record.getCount());
        newRecord.setEndTime(record.getEndTime());
        newRecord.setDuration(record.getDuration());
        envelope.setValue(newRecord.build());

        PendingRequest request = new PendingRequest(requestId, envelope);
        // Scheduled with a wait of 0 and no callback.
        scheduler.schedule(request, 0, null);
    }

    /**
     * Submits a new task to be scheduled.
     */
    public static void submitJob(Task task, Callback callback) {
        Logger.debug(strings[4], strings[10]);
        // An offline session drops the task without scheduling it or calling the callback.
        if (SqlUtils.isOffline(UserSession.current())) {
            Logger.verbose(strings[4], strings[12]);
            return;
        }
        String log = JsonHelper.encode(task);
        int code = task.getKind();
        // A task that fails to encode or has kind 0 is rejected before any request is built.
        if (log == null || code == 0) {
            Logger.warn(strings[4], strings[8]);
            return;
        }
        Logger.info(strings[4], new StringBuilder().append(strings[7]).append(code).append(strings[9]).append(log).toString());
        PendingRequest request = task.buildRequest(UserSession.current());
        // A request without a payload is reported through ConfigHelper with the task's code and
        // then dropped.
        if (request.payload == null) {
            Logger.warn(strings[4], strings[11]);
            ConfigHelper.reportError(task.getCode(), 871306, strings[6]);
            return;
        }
        // Default wait passed to the scheduler for every kind other than 3 and 4.
        int waiting = 60000;
        // job kinds 3 and 4 get a longer timeout
        if (code == 3 || code == 4) {
            waiting = 300000;
        }
        if (code == 1) {
            // the bundle is created but not passed on
            new Bundle();
            UserSession.trackEvent(
                    MessageStore.context,
                    strings[5]);
        }
        // The caller's callback reaches the scheduler only here; sendRequest and sendBatch pass
        // null.
        scheduler.schedule(request, waiting, callback);
    }

    /**
     * Returns true for exactly seven response types; handleResponse uses it to decide whether the
     * scheduler sees the response.
     */
    public static boolean isRetryableCode(int code) {
        return code == 14 || code == 13 || code == 15 || code == 41
                || code == 61 || code == 64 || code == 66;
    }

    /**
     * Handles sync response.
     */
    public static boolean handleResponse(Response result) {
        Envelope resp = result.getEnvelope();
        if (resp == null) {
            Logger.error(strings[4], strings[16]);
            return false;
        }
        int respResult = resp.getType();
        long requestId = result.getRequestId();
        Logger.info(
                strings[4],
                new StringBuilder()
                        .append(strings[19])
                        .append(respResult)
                        .append(strings[15])
                        .append(requestId)
                        .toString());
        // Example: type 14 with isEnabled false is retryable and not enabled, so the scheduler is
        // skipped and the batch is resent below; type 1 is not retryable and always reaches the
        // scheduler.
        if (!isRetryableCode(respResult) || resp.isEnabled()) {
            scheduler.handle(result);
        }
        // Only type 14 returns true; types 1 and 2 only log, and every other type returns false.
        switch (respResult) {
            case 1: {
                IdPayload response = resp.getExtension();
                if (response == null || response.getIntValue() != 0) {
                    Logger.info(strings[4], strings[18]);
                    return false;
                }
                Logger.info(strings[4], strings[21]);
                return false;
            }
            case 2: {
                if (resp.getExtension().getIntValue() != 0) {
                    Logger.error(strings[4], strings[20]);
                    return false;
                }
                Logger.info(strings[4], strings[17]);
                return false;
            }
            case 14: {
                sendBatch(requestId, resp);
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the scheduler.
     */
    public static void shutdown() {
        Scheduler.stop();
    }

    /**
     * Clears all pending task queue.
     */
    public static void clearPending() {
        Scheduler.clear();
    }

    private static void sendBatch(long requestId, Envelope originRequest) {
        Logger.info(strings[4], strings[13] + requestId);
        // The original request must hold a Batch; each item is rebuilt from its duration, kind,
        // start and end only.
        Batch batch = (Batch) originRequest.getValue();
        Batch.Builder batchToSend = Batch.newBuilder();
        for (Request2 job : batch.getItemsList()) {
            Logger.trace(
                    strings[4],
                    strings[14] + job.getDurationMillis());
            Request2.Builder newItem = Request2.newBuilder();
            newItem.setDurationMillis(job.getDurationMillis());
            newItem.setKind(job.getKind());
            newItem.setStartMillis(job.getStartMillis());
            newItem.setEndMillis(job.getEndMillis());
            batchToSend.addItems(newItem.build());
        }
        // The rebuilt batch carries revision 1 and replaces the value in the same envelope.
        batchToSend.setRevision(1);
        originRequest.setValue(batchToSend.build());
        PendingRequest request = new PendingRequest(requestId, originRequest);
        // Resent under the same request id with a wait of 0 and no callback.
        scheduler.schedule(request, 0, null);
    }
}
