/*
 * Collects persisted JSON lines into batches and wraps each line as a flat event carrying the
 * login, session fields and the current character label. Each batch is gzipped as
 * newline-delimited JSON and handed to the injected Sender. Lines gather in an open batch until a
 * line limit, a byte limit or the flush window closes it into a queue; at most one batch is in
 * flight, and retryable failures put the batch back at the front with a doubling delay. setTarget
 * moves the shipper between WAITING, READY, DISABLED and REJECTED, and only READY sends. Sending
 * starts only from tick or flush. State changes happen under the instance lock and queue the
 * shipper's own events, which each public method passes to the EventLogger after the lock is
 * released.
 */
package app.telemetry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.LongSupplier;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Ships telemetry lines in gzip-compressed NDJSON batches through an injected
 * sender, driven by explicit ticks and an injected clock.
 */
public final class LogShipper {

    /**
     * Default window: an open batch whose first line is at least this old is closed on the next
     * tick.
     */
    public static final long flushIntervalMs = 15_000L;
    /**
     * A batch closes once it reaches this many lines or defaultMaxBytes of raw UTF-8 line text,
     * measured before wrapping and compression.
     */
    public static final int defaultMaxLines = 5000;
    public static final int defaultMaxBytes = 2 * 1024 * 1024;
    /**
     * Closed batches waiting to be sent are capped at this total; beyond it the oldest batches are
     * discarded.
     */
    public static final long defaultMaxQueuedBytes = 32L * 1024 * 1024;
    /**
     * Retry delays double from 5000 ms up to 300000 ms: 5000, 10000, 20000, 40000, 80000, 160000,
     * then 300000 for every later failure.
     */
    public static final long initialRetryMs = 5000L;
    public static final long maxRetryMs = 5 * 60 * 1000L;
    /**
     * The warning about events the server rejected within an accepted batch is logged at most once
     * in this interval.
     */
    public static final long failureLogIntervalMs = 10 * 60 * 1000L;
    public static final long statsIntervalMs = 10 * 60 * 1000L;
    /**
     * Error texts placed in the shipper's own events are cut to 200 characters.
     */
    public static final int maxErrorLength = 200;
    public static final int maxTokenLength = 512;

    /**
     * A token must be non-empty and contain only ASCII letters, digits, dot, underscore and
     * hyphen.
     */
    private static final Pattern tokenPattern = Pattern.compile("^[A-Za-z0-9._-]+$");
    /**
     * These keys are mapped to fixed fields of a wrapped event; every other key of a line goes
     * into its serialized extra field.
     */
    private static final Set<String> reservedKeys = Set.of("time", "level", "source", "event", "data");

    private static final String sourceTag = EventCodes.SourceCodes.sourceName;
    private static final String eventTag = EventCodes.labelEvent;
    /**
     * A cheap substring filter that runs before any JSON parsing. Only lines serialized exactly as
     * "event":"<code>", with no whitespace around the colon, are examined for a label.
     */
    private static final String eventMarker = "\"event\":\"" + eventTag + "\"";

    /**
     * Shared empty label for lines written before any label marker, or after a marker with no
     * name; these lines ship with a null character and level.
     */
    private static final CharacterLabel noLabel = new CharacterLabel(null, null);

    private final Config config;

    /**
     * Starts WAITING: lines are queued but nothing is sent until setTarget makes the shipper
     * READY.
     */
    private State state = State.WAITING;
    private Target target;
    private String login;

    /**
     * The open batch; it is replaced, not cleared, when it closes, because the closed Batch keeps
     * this list.
     */
    private List<PendingLine> pendingLines = new ArrayList<>();
    private CharacterLabel label = noLabel;
    /**
     * UTF-8 byte size of pendingLines, and the clock reading at its first line.
     */
    private long pendingBytes;
    private long batchStartMs;
    /**
     * Closed batches in FIFO order; queuedBytes is the sum of their bytes and excludes the batch
     * in flight.
     */
    private final Deque<Batch> queuedBatches = new ArrayDeque<>();
    private long queuedBytes;
    private Batch inFlight;
    /**
     * sendNextBatch waits until the clock reaches retryAfterMs, and retryDelayMs is the delay the
     * next failure will use.
     */
    private long retryAfterMs;
    private long retryDelayMs = initialRetryMs;
    /**
     * Zero means the shipper is not currently failing; otherwise it holds the time of the first
     * failure in the current run.
     */
    private long failingSinceMs;
    private boolean firstSuccessLogged;
    /**
     * Starts far in the past so the first failure warning passes the interval check; half of
     * MIN_VALUE keeps now minus this value from overflowing a long.
     */
    private long lastFailureLogMs = Long.MIN_VALUE / 2;
    private long lastStatsMs;
    /**
     * Counters for the current stats interval; they are replaced with a fresh Stats each interval.
     */
    private Stats stats = new Stats();
    /**
     * Filled under the lock by queueEvent and emptied by drainEvents, which logs the events
     * outside the lock.
     */
    private final List<PendingEvent> pendingEvents = new ArrayList<>();

    public LogShipper(Config config) {
        this.config = config;
        // Starting here means the first stats report comes one full interval after construction.
        lastStatsMs = config.clock.getAsLong();
    }

    /** State of the shipper's target configuration. */
    public enum State { WAITING, READY, DISABLED, REJECTED }

    /** Validated target: upload url, token and host. */
    public static final class Target {
        public final String url;
        public final String token;
        public final String host;

        Target(String url, String token, String host) {
            this.url = url;
            this.token = token;
            this.host = host;
        }
    }

    /** A prepared upload request handed to {@link Sender}. */
    public static final class SendRequest {
        public final String url;
        public final String token;
        public final byte[] body;

        SendRequest(String url, String token, byte[] body) {
            this.url = url;
            this.token = token;
            this.body = body;
        }
    }

    /** Result delivered back by a {@link Sender}. */
    public static final class SendResponse {
        public final int status;
        public final String text;
        public final String error;

        public SendResponse(int status, String text, String error) {
            this.status = status;
            this.text = text;
            this.error = error;
        }
    }

    /** Performs uploads. */
    public interface Sender {
        /**
         * Send a request and deliver its result to {@code callback}. A thrown
         * runtime exception is treated as a status 0 result.
         */
        void send(SendRequest request, Consumer<SendResponse> callback);
    }

    /** Receives the shipper's own events. */
    public interface EventLogger {
        void log(String level, String event, JsonObject data);
    }

    /** Shipper configuration: session identity plus injected abstractions. */
    public static final class Config {
        public String sessionId;
        public String game;
        public String version;
        public String platform;
        public Sender sender;
        /**
         * The default logger discards the shipper's own events.
         */
        public EventLogger logger = (level, event, data) -> {};
        /**
         * Every time decision reads this supplier, so tests can drive batching, backoff and stats
         * with a fake clock.
         */
        public LongSupplier clock = System::currentTimeMillis;
        public long flushIntervalMs = LogShipper.flushIntervalMs;
        public int maxLines = defaultMaxLines;
        public int maxBytes = defaultMaxBytes;
        public long maxQueuedBytes = defaultMaxQueuedBytes;
    }

    private static final class CharacterLabel {
        final String name;
        /**
         * Level is null when the marker has none or its value is not a positive whole number.
         */
        final Integer level;

        CharacterLabel(String name, Integer level) {
            this.name = name;
            this.level = level;
        }
    }

    /**
     * Records the label in effect when the line was added, so a later label change does not
     * relabel lines already queued.
     */
    private static final class PendingLine {
        final String line;
        final CharacterLabel label;

        PendingLine(String line, CharacterLabel label) {
            this.line = line;
            this.label = label;
        }
    }

    private static final class Batch {
        final List<PendingLine> lines;
        /**
         * Raw line bytes summed at enqueue time; used only for queue-size accounting, not for the
         * compressed size.
         */
        final long bytes;

        Batch(List<PendingLine> lines, long bytes) {
            this.lines = lines;
            this.bytes = bytes;
        }
    }

    private static final class PendingEvent {
        final String level;
        final String event;
        final JsonObject data;

        PendingEvent(String level, String event, JsonObject data) {
            this.level = level;
            this.event = event;
            this.data = data;
        }
    }

    private static final class Stats {
        long batches;
        long lines;
        long failedEvents;
        long droppedLines;
        long unparsedLines;
        long retries;
    }

    /** Validates a target config object; null when invalid. */
    public static Target parseTarget(JsonElement target) {
        if (target == null || !target.isJsonObject()) {
            return null;
        }
        JsonObject object = target.getAsJsonObject();
        String url = asString(object.get("url"));
        String token = asString(object.get("token"));
        // url and token must be JSON strings; a numeric token, for instance, makes the target
        // invalid.
        if (url == null || token == null || token.length() > maxTokenLength
                || !tokenPattern.matcher(token).matches()) {
            return null;
        }
        URI parsed;
        try {
            // A URI string that cannot be parsed makes the target invalid instead of throwing.
            parsed = new URI(url);
        } catch (Exception error) {
            return null;
        }
        // Requires an https scheme in any letter case, a host, and no user info, so a URL that
        // carries user credentials is refused.
        if (!"https".equalsIgnoreCase(parsed.getScheme()) || parsed.getHost() == null
                || parsed.getRawUserInfo() != null) {
            return null;
        }
        // An explicit port is kept as host:port; with no port, getPort returns -1 and the host is
        // used alone.
        String host = parsed.getPort() > 0 ? parsed.getHost() + ":" + parsed.getPort() : parsed.getHost();
        return new Target(url, token, host);
    }

    /**
     * Wraps one persisted JSON-lines entry as a flat remote log event, or
     * returns null when the line is not a JSON object or lacks a time.
     */
    public static JsonObject wrapLine(String line, JsonObject labelData) {
        JsonElement parsed;
        try {
            // Gson reports malformed JSON with a RuntimeException, which maps to null here.
            parsed = JsonParser.parseString(line);
        } catch (RuntimeException error) {
            return null;
        }
        // Valid JSON that is not an object, such as an array or a bare number, is rejected.
        if (parsed == null || !parsed.isJsonObject()) {
            return null;
        }
        JsonObject info = parsed.getAsJsonObject();
        // time must be a JSON string; a numeric time drops the line.
        String time = asString(info.get("time"));
        if (time == null) {
            return null;
        }

        JsonObject entry = new JsonObject();
        entry.addProperty("_time", time);
        // Label and session fields are added before level, source and event, so those three
        // replace any label field that has the same name.
        for (Map.Entry<String, JsonElement> field : labelData.entrySet()) {
            entry.add(field.getKey(), field.getValue());
        }
        // Missing fields become JSON null rather than being left out, so every event has the same
        // set of keys.
        entry.add("level", orJsonNull(info.get("level")));
        entry.add("source", orJsonNull(info.get("source")));
        entry.add("event", orJsonNull(info.get("event")));
        // data is sent as a JSON string, so an object such as {"a":1} becomes the string {"a":1},
        // and missing data becomes the string null.
        entry.addProperty("data", orJsonNull(info.get("data")).toString());

        // Collects the line's non-reserved keys; for example a line with time, event and tag
        // yields extra holding only tag. The field is left out when nothing remains.
        JsonObject extra = new JsonObject();
        for (Map.Entry<String, JsonElement> field : info.entrySet()) {
            if (!reservedKeys.contains(field.getKey())) {
                extra.add(field.getKey(), field.getValue());
            }
        }
        if (extra.size() > 0) {
            entry.addProperty("extra", extra.toString());
        }
        return entry;
    }

    /** Queue one persisted line for batched delivery. */
    public void addLine(String line) {
        // Events are passed to the logger only after enqueue has released the lock.
        enqueue(line);
        drainEvents();
    }

    private synchronized void enqueue(String line) {
        // Runs before the state check, so label markers are still tracked while the shipper is
        // disabled or rejected, and lines after it is re-enabled carry the right character.
        CharacterLabel lineLabel = updateLabel(line);
        if (state == State.DISABLED || state == State.REJECTED) {
            return;
        }
        // The window is measured from the oldest line of the open batch.
        if (pendingLines.isEmpty()) {
            batchStartMs = config.clock.getAsLong();
        }
        pendingLines.add(new PendingLine(line, lineLabel));
        // Counts UTF-8 bytes, so a two-byte character such as é adds 2.
        pendingBytes += line.getBytes(StandardCharsets.UTF_8).length;
        // Reaching either limit closes the batch at once; it is still sent only on the next tick
        // or flush.
        if (pendingLines.size() >= config.maxLines || pendingBytes >= config.maxBytes) {
            rotateBatch();
        }
    }

    /**
     * Set (or clear) the shipping target for the active character's login.
     *
     * <p>A target with the same url and token as the one in effect leaves a
     * ready or rejected shipper untouched; otherwise the shipper becomes ready
     * with a fresh retry state.
     */
    public void setTarget(JsonElement target, String loginName) {
        setTargetInner(target, loginName);
        drainEvents();
    }

    private synchronized void setTargetInner(JsonElement target, String loginName) {
        Target parsed = parseTarget(target);
        // A null or blank login disables the shipper even when the target itself is valid.
        String resolvedLogin = loginName == null ? "" : loginName.trim();
        if (parsed == null || resolvedLogin.isEmpty()) {
            // The reason is no-target only when the target is absent or JSON null; a bad target,
            // or a valid one with a blank login, gives invalid-target.
            disable(target == null || target.isJsonNull() ? "no-target" : "invalid-target");
            return;
        }
        // Only url and token are compared; host is derived from the url.
        boolean sameTarget = this.target != null
                && this.target.url.equals(parsed.url)
                && this.target.token.equals(parsed.token);
        // The login is updated even when the target is unchanged, so later batches carry the new
        // login, which is read at send time.
        login = resolvedLogin;
        // A repeated target leaves a READY shipper's queues and backoff alone and keeps a REJECTED
        // shipper rejected, so only a different url or token resumes sending after a rejection.
        if (sameTarget && (state == State.READY || state == State.REJECTED)) {
            return;
        }
        // Lines queued while WAITING are kept and go to the new target; only the retry timing and
        // the first-success flag are reset.
        this.target = parsed;
        state = State.READY;
        retryAfterMs = 0L;
        retryDelayMs = initialRetryMs;
        firstSuccessLogged = false;
        JsonObject info = new JsonObject();
        info.addProperty("host", this.target.host);
        // getPendingLineCount is synchronized too; the lock is reentrant, so this call does not
        // block.
        info.addProperty("pendingLines", getPendingLineCount());
        queueEvent("info", EventCodes.targetSetEvent, info);
    }

    /** Advance by one observed tick: flush a due time-window batch. */
    public void tick() {
        flushDueWindow();
        drainEvents();
    }

    private synchronized void flushDueWindow() {
        // For example, with a 15000 ms window and a batch started at 1000, a tick at 16000 closes
        // it.
        if (!pendingLines.isEmpty() && config.clock.getAsLong() - batchStartMs >= config.flushIntervalMs) {
            rotateBatch();
        }
        // Stats are checked on every tick, whatever the state; reportStats decides for itself when
        // a report is due.
        reportStats();
        sendNextBatch();
    }

    /**
     * Closes the open batch whatever its age, then sends at most one batch, because only one may
     * be in flight.
     */
    public void flush() {
        flushContents();
        drainEvents();
    }

    private synchronized void flushContents() {
        rotateBatch();
        sendNextBatch();
    }

    public synchronized State getState() {
        return state;
    }

    public synchronized boolean isIdle() {
        // Outside READY nothing is ever sent, so lines queued while WAITING do not keep the
        // shipper from counting as idle.
        return inFlight == null
                && (state != State.READY || (pendingLines.isEmpty() && queuedBatches.isEmpty()));
    }

    /**
     * The batch in flight is not included.
     */
    public synchronized int getPendingLineCount() {
        int count = pendingLines.size();
        for (Batch batch : queuedBatches) {
            count += batch.lines.size();
        }
        return count;
    }

    /**
     * Called only while the lock is held.
     */
    private void rotateBatch() {
        if (pendingLines.isEmpty()) {
            return;
        }
        queuedBatches.offerLast(new Batch(pendingLines, pendingBytes));
        queuedBytes += pendingBytes;
        pendingLines = new ArrayList<>();
        pendingBytes = 0L;
        // Drops the oldest batches until the total fits; for example 31 MiB queued plus a new 2
        // MiB batch exceeds 32 MiB, so the oldest is removed. A single batch larger than the cap
        // can be dropped too.
        while (queuedBytes > config.maxQueuedBytes && !queuedBatches.isEmpty()) {
            Batch dropped = queuedBatches.pollFirst();
            queuedBytes -= dropped.bytes;
            stats.droppedLines += dropped.lines.size();
        }
    }

    /**
     * Clears the target, so a later setTarget with the same values counts as a new target. A batch
     * still in flight has its result ignored because the state is no longer READY.
     */
    private void disable(String reason) {
        if (state == State.DISABLED) {
            return;
        }
        state = State.DISABLED;
        target = null;
        clearQueues();
        JsonObject info = new JsonObject();
        info.addProperty("reason", reason);
        queueEvent("info", EventCodes.disabledEvent, info);
    }

    private void clearQueues() {
        pendingLines = new ArrayList<>();
        pendingBytes = 0L;
        queuedBatches.clear();
        queuedBytes = 0L;
    }

    private void sendNextBatch() {
        // Sends only when READY, with nothing in flight, a queued batch waiting and the retry time
        // reached.
        if (state != State.READY || inFlight != null || queuedBatches.isEmpty()
                || config.clock.getAsLong() < retryAfterMs) {
            return;
        }
        Batch batch = queuedBatches.pollFirst();
        // The batch leaves the queue accounting now; it is added back only if it is re-queued.
        queuedBytes -= batch.bytes;

        JsonObject base = new JsonObject();
        base.addProperty("login", login);
        base.addProperty("game", config.game);
        base.addProperty("version", config.version);
        base.addProperty("platform", config.platform);
        base.addProperty("sessionId", config.sessionId);

        StringBuilder body = new StringBuilder();
        int accepted = 0;
        for (PendingLine pending : batch.lines) {
            // Each line gets its own copy, so one line's character fields never carry over to the
            // next.
            JsonObject fields = base.deepCopy();
            fields.addProperty("character", pending.label.name);
            // A null level is stored as a JSON null.
            fields.addProperty("characterLevel", pending.label.level);
            JsonObject event = wrapLine(pending.line, fields);
            if (event == null) {
                stats.unparsedLines++;
                continue;
            }
            body.append(event).append('\n');
            accepted++;
        }
        // When no line could be wrapped, the batch is discarded without sending and without
        // counting as dropped.
        if (accepted == 0) {
            return;
        }

        // The body is newline-delimited JSON, with every event followed by '\n'.
        byte[] compressed = gzip(body.toString().getBytes(StandardCharsets.UTF_8));
        // gzip returns null only on an IOException; that batch is never retried.
        if (compressed == null) {
            // Compression failed: drop the batch.
            stats.droppedLines += batch.lines.size();
            return;
        }

        // inFlight is set before the send, so a callback that runs synchronously can see it and
        // clear it. sentTarget lets the result be checked against a target that may have changed
        // in the meantime.
        inFlight = batch;
        Target sentTarget = target;
        long startedMs = config.clock.getAsLong();
        try {
            config.sender.send(
                    new SendRequest(sentTarget.url, sentTarget.token, compressed),
                    response -> {
                        // The callback may run on another thread; onSendResult takes the lock
                        // itself.
                        onSendResult(batch, sentTarget, response, startedMs);
                        drainEvents();
                    });
        } catch (RuntimeException error) {
            // String.valueOf turns a missing exception message into the text null; status 0 then
            // takes the retry path.
            onSendResult(batch, sentTarget, new SendResponse(0, null, String.valueOf(error.getMessage())), startedMs);
        }
    }

    private synchronized void onSendResult(
            Batch batch, Target sentTarget, SendResponse response, long startedMs) {
        // Cleared first, so the next tick can send even when this result is ignored.
        inFlight = null;
        // Results that arrive after the shipper was disabled or rejected are discarded.
        if (state != State.READY) {
            return;
        }
        // A reference comparison: setTargetInner creates a new Target only when url or token
        // differ, so the batch goes back to the front without counting as a retry and uses the new
        // target's reset backoff.
        if (sentTarget != target) {
            // Target changed while this batch was in flight: re-queue it.
            queuedBatches.offerFirst(batch);
            queuedBytes += batch.bytes;
            return;
        }

        // A null response is treated like status 0 and so is retried.
        int status = response != null ? response.status : 0;
        String text = response != null ? response.text : null;
        if (status >= 200 && status < 300) {
            onSuccess(batch, text, config.clock.getAsLong() - startedMs);
        } else if (status == 401 || status == 403) {
            state = State.REJECTED;
            clearQueues();
            JsonObject info = new JsonObject();
            info.addProperty("status", status);
            info.addProperty("error", truncateError(text));
            queueEvent("warn", EventCodes.rejectedEvent, info);
        } else if (status >= 400 && status < 500 && status != 408 && status != 429) {
            stats.droppedLines += batch.lines.size();
            JsonObject info = new JsonObject();
            info.addProperty("status", status);
            info.addProperty("lines", batch.lines.size());
            info.addProperty("error", truncateError(text));
            queueEvent("warn", EventCodes.clientErrorEvent, info);
        } else {
            // Statuses 0, 408, 429, 5xx and any other non-2xx status are retried; a transport
            // error message is preferred over the response body.
            String error = response != null && response.error != null ? response.error : text;
            onRetryableFailure(batch, status, error);
        }
    }

    private void onSuccess(Batch batch, String text, long durationMs) {
        // A body that is missing or not a JSON object gives a null result and counts as zero
        // failed events.
        JsonObject result = parseObject(text);
        long failed = readLong(result, "failed");
        stats.batches++;
        stats.lines += batch.lines.size();
        stats.failedEvents += failed;

        long now = config.clock.getAsLong();
        if (failingSinceMs != 0L) {
            JsonObject info = new JsonObject();
            // For example, failing since 100000 and succeeding at 160000 reports 60000.
            info.addProperty("failedForMs", now - failingSinceMs);
            queueEvent("info", EventCodes.failedForMsEvent, info);
            failingSinceMs = 0L;
        }
        retryDelayMs = initialRetryMs;
        retryAfterMs = 0L;

        // Logged once per target change, because setTarget resets firstSuccessLogged.
        if (!firstSuccessLogged) {
            firstSuccessLogged = true;
            JsonObject info = new JsonObject();
            if (result != null && result.has("ingested")) {
                info.addProperty("ingested", readLong(result, "ingested"));
            } else {
                info.add("ingested", JsonNull.INSTANCE);
            }
            info.addProperty("failed", failed);
            info.addProperty("ms", durationMs);
            queueEvent("info", EventCodes.firstSuccessEvent, info);
        }
        // failed counts events the server refused inside an accepted batch. The interval is shared
        // across targets because setTarget does not reset lastFailureLogMs.
        if (failed > 0 && now - lastFailureLogMs >= failureLogIntervalMs) {
            lastFailureLogMs = now;
            JsonObject info = new JsonObject();
            info.addProperty("failed", failed);
            info.addProperty("error", truncateError(firstFailureError(result)));
            queueEvent("warn", EventCodes.repeatedFailureEvent, info);
        }
    }

    private void onRetryableFailure(Batch batch, int status, String error) {
        // Put back at the front so batches keep their original order.
        queuedBatches.offerFirst(batch);
        queuedBytes += batch.bytes;
        stats.retries++;
        long now = config.clock.getAsLong();
        // The current delay is used first and doubled afterwards, so the first failure waits 5000
        // ms and the second 10000 ms.
        retryAfterMs = now + retryDelayMs;
        // Only the first failure of a run is logged; the run ends at the next success.
        if (failingSinceMs == 0L) {
            failingSinceMs = now;
            JsonObject info = new JsonObject();
            info.addProperty("status", status);
            info.addProperty("error", truncateError(error));
            info.addProperty("retryMs", retryDelayMs);
            queueEvent("warn", EventCodes.retryEvent, info);
        }
        retryDelayMs = Math.min(retryDelayMs * 2, maxRetryMs);
    }

    private void reportStats() {
        long now = config.clock.getAsLong();
        if (now - lastStatsMs < statsIntervalMs) {
            return;
        }
        lastStatsMs = now;
        // A report is queued only when READY and something was sent, retried or dropped; unparsed
        // lines alone do not trigger one.
        if (state == State.READY
                && (stats.batches > 0 || stats.retries > 0 || stats.droppedLines > 0)) {
            JsonObject info = new JsonObject();
            info.addProperty("batches", stats.batches);
            info.addProperty("lines", stats.lines);
            info.addProperty("failedEvents", stats.failedEvents);
            info.addProperty("droppedLines", stats.droppedLines);
            info.addProperty("unparsedLines", stats.unparsedLines);
            info.addProperty("retries", stats.retries);
            info.addProperty("pendingLines", getPendingLineCount());
            queueEvent("info", EventCodes.statsEvent, info);
        }
        // Counters reset every interval, even when nothing was reported.
        stats = new Stats();
    }

    /** Scan a line for a character-label marker; return current label. */
    private CharacterLabel updateLabel(String line) {
        // The substring check avoids parsing every line; only candidate lines are parsed.
        if (line.contains(eventMarker)) {
            readLabelMarker(line);
        }
        return label;
    }

    private void readLabelMarker(String line) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(line);
        } catch (RuntimeException error) {
            return;
        }
        if (parsed == null || !parsed.isJsonObject()) {
            return;
        }
        JsonObject info = parsed.getAsJsonObject();
        // Source and event must both match; the substring check alone could also match an event
        // value found elsewhere in the line.
        if (!sourceTag.equals(asString(info.get("source"))) || !eventTag.equals(asString(info.get("event")))) {
            return;
        }
        // data that is missing or not an object counts as empty, which clears the label.
        JsonObject data = info.has("data") && info.get("data").isJsonObject()
                ? info.getAsJsonObject("data") : new JsonObject();
        String name = asString(data.get("name"));
        // A marker whose name is missing or empty ends character labelling for the lines that
        // follow.
        if (name == null || name.isEmpty()) {
            label = noLabel;
            return;
        }
        label = new CharacterLabel(name, asLevel(data.get("level")));
    }

    /**
     * Accepts only a JSON number that is a positive whole value below Integer.MAX_VALUE: 12.0
     * gives 12, while 12.5, 0 or the string "12" give null.
     */
    private static Integer asLevel(JsonElement value) {
        if (value == null || !value.isJsonPrimitive()
                || !value.getAsJsonPrimitive().isNumber()) {
            return null;
        }
        double number = value.getAsDouble();
        if (number != Math.rint(number) || number <= 0 || number >= Integer.MAX_VALUE) {
            return null;
        }
        return (int) number;
    }

    /**
     * Called only under the lock, by the synchronized paths.
     */
    private void queueEvent(String level, String event, JsonObject data) {
        pendingEvents.add(new PendingEvent(level, event, data));
    }

    /**
     * Copies and empties the queue under the lock, then calls the logger without holding the lock.
     */
    private void drainEvents() {
        List<PendingEvent> events;
        synchronized (this) {
            if (pendingEvents.isEmpty()) {
                return;
            }
            events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }
        for (PendingEvent event : events) {
            config.logger.log(event.level, event.event, event.data);
        }
    }

    private static byte[] gzip(byte[] data) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the gzip stream writes its trailer, so toByteArray must run after the
            // try-with-resources block ends.
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(data);
            }
            return bytes.toByteArray();
        } catch (IOException error) {
            return null;
        }
    }

    // ---------------------------------------------------------------------
    // JSON helpers
    // ---------------------------------------------------------------------

    private static JsonElement orJsonNull(JsonElement value) {
        return value == null ? JsonNull.INSTANCE : value;
    }

    /**
     * Only JSON string primitives count as strings; a number returns null even though getAsString
     * would accept it.
     */
    private static String asString(JsonElement value) {
        return value != null && value.isJsonPrimitive()
                && value.getAsJsonPrimitive().isString() ? value.getAsString() : null;
    }

    private static JsonObject parseObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            JsonElement parsed = JsonParser.parseString(text);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException error) {
            return null;
        }
    }

    /**
     * A value that cannot be read as a long gives 0. A numeric string such as "5" is parsed to 5
     * by Gson.
     */
    private static long readLong(JsonObject object, String key) {
        if (object == null || !object.has(key) || !object.get(key).isJsonPrimitive()) {
            return 0L;
        }
        try {
            return object.get(key).getAsLong();
        } catch (RuntimeException error) {
            return 0L;
        }
    }

    /**
     * Only the first failure's error is used, and only when it is a string.
     */
    private static String firstFailureError(JsonObject result) {
        if (result == null || !result.has("failures") || !result.get("failures").isJsonArray()) {
            return null;
        }
        JsonArray failures = result.getAsJsonArray("failures");
        if (failures.isEmpty() || !failures.get(0).isJsonObject()) {
            return null;
        }
        return asString(failures.get(0).getAsJsonObject().get("error"));
    }

    private static String truncateError(String text) {
        if (text == null) {
            return null;
        }
        return text.length() <= maxErrorLength ? text : text.substring(0, maxErrorLength);
    }
}
