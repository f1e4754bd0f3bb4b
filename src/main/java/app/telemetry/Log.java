package app.telemetry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The process-wide log. {@link #start} opens this launch's {@link RotatingLogger} in the log
 * directory and hands every line it writes to a {@link LogShipper}, which uploads them once
 * {@link #setSession(JsonElement, String)} gives it a target. Before {@code start} every call
 * is a no-op, and nothing is ever printed to stdout.
 */
public final class Log {

    /**
     * Relative to the working directory. It is package-private and non-final, so same-package code
     * can point it elsewhere.
     */
    static Path logDir = Paths.get("logs");
    /** How often the shipper is ticked. */
    private static final long tickPeriodMs = 1000L;
    /** How long {@link #shutdown} waits for the upload in flight. */
    private static final long shutdownWaitMs = 5000L;

    /** The source of Log's own records and of the shipper's events. */
    private static final String logSource = EventCodes.SourceCodes.source5x54d;
    private static final String startEvent = EventCodes.eventXmk3p;
    private static final String shutdownEvent = EventCodes.eventIp625;

    private static final Gson GSON = new Gson();

    private static volatile RotatingLogger logger;
    private static volatile LogShipper shipper;
    private static volatile ErrorReporter errorReporter;
    private static volatile TickTimer tickTimer;
    private static ScheduledExecutorService pump;

    /** The character label last set; a change writes the label marker. */
    private static String sessionName;
    private static Integer sessionLevel;

    private Log() {
    }

    /** Opens the log for this process; later calls do nothing. */
    public static synchronized void start(String version, String processTag) {
        if (logger != null) {
            return;
        }
        LogShipper.Config config = new LogShipper.Config();
        config.sessionId = UUID.randomUUID().toString();
        config.version = version;
        config.platform = "desktop";
        config.sender = new HttpUploader();
        config.logger = (level, event, data) -> write(level, logSource, event, data);
        LogShipper newShipper = new LogShipper(config);
        RotatingLogger newLogger = RotatingLogger.open(logDir, newShipper::addLine);
        shipper = newShipper;
        errorReporter = new ErrorReporter(newLogger);
        tickTimer = new TickTimer(newLogger);
        logger = newLogger;
        pump = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "log-shipper");
            thread.setDaemon(true);
            return thread;
        });
        pump.scheduleWithFixedDelay(Log::tickShipper, tickPeriodMs, tickPeriodMs, TimeUnit.MILLISECONDS);
        info(logSource, startEvent, jsonOf("process", processTag, "version", version,
            "file", newLogger.getSessionName()));
    }

    private static void tickShipper() {
        try {
            shipper.tick();
        } catch (RuntimeException e) {
            exception(logSource, "log-shipper", e);
        }
    }

    private static void write(String level, String source, String event, JsonObject data) {
        RotatingLogger current = logger;
        if (current != null) {
            current.write(level, source, event, data);
        }
    }

    public static void info(String source, String event, JsonObject data) {
        write("info", source, event, data);
    }

    public static void warn(String source, String event, JsonObject data) {
        write("warn", source, event, data);
    }

    public static void exception(String source, String scope, Throwable error) {
        exception(source, scope, error, null);
    }

    public static void exception(String source, String scope, Throwable error, JsonObject info) {
        ErrorReporter current = errorReporter;
        if (current != null) {
            current.reportError(source, scope, error, info);
        }
    }

    /** A repeating event that is not an exception, logged on its 1st, 10th, 100th... time. */
    public static void logTagged(String level, String source, String event, String key, JsonObject info) {
        ErrorReporter current = errorReporter;
        if (current != null) {
            current.reportCounted(level, source, event, key, info);
        }
    }

    /** One game tick's cost, summed up by the {@link TickTimer}. */
    public static void metric(long atMs, double durationMs, boolean failed) {
        TickTimer current = tickTimer;
        if (current != null) {
            current.recordTick(atMs, durationMs, failed);
        }
    }

    /** Alternating keys and values; a null value is kept as JSON null. */
    public static JsonObject jsonOf(Object... keyValues) {
        JsonObject data = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            data.add(String.valueOf(keyValues[i]), value == null ? JsonNull.INSTANCE : GSON.toJsonTree(value));
        }
        return data;
    }

    /** The upload target from the grant (null for none) and the login its lines carry. */
    public static void setSession(JsonElement target, String userId) {
        LogShipper current = shipper;
        if (current != null) {
            current.setTarget(target, userId);
        }
    }

    /** The character the next lines belong to; a null name clears it. */
    public static synchronized void setSession(String name, Integer level) {
        if (Objects.equals(name, sessionName) && Objects.equals(level, sessionLevel)) {
            return;
        }
        sessionName = name;
        sessionLevel = level;
        write("info", EventCodes.SourceCodes.sourceName, EventCodes.labelEvent,
            jsonOf("name", name, "level", level));
    }

    public static synchronized String getSessionName() {
        return sessionName;
    }

    public static synchronized Integer getSessionLevel() {
        return sessionLevel;
    }

    /**
     * Logs the reason, stops the shipper's ticks and sends what is queued, waiting at most
     * {@link #shutdownWaitMs} for the upload to finish, since the caller exits right after.
     */
    public static void shutdown(String reason) {
        LogShipper current;
        synchronized (Log.class) {
            current = shipper;
            if (current == null) {
                return;
            }
            pump.shutdown();
        }
        info(logSource, shutdownEvent, jsonOf("reason", reason));
        long deadline = System.currentTimeMillis() + shutdownWaitMs;
        try {
            current.flush();
            while (!current.isIdle() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                current.flush();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
