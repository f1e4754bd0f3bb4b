/*
 * Throttles reports of caught failures so that a failure repeating many times produces only a few
 * log lines. Each report is keyed by source plus scope or event plus a detail string, counted in
 * one map shared by both entry points, and written to the LogSink only when its count reaches 1,
 * 10, 100, 1000, 10000 or 100000. reportError builds the key from a shortened exception
 * description and attaches a stack trace to the first report only; reportCounted takes the detail
 * key from its caller. The map is read and updated only under the instance lock.
 */
package app.telemetry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Reports caught, non-lethal failures without flooding the log.
 */
public final class ErrorReporter {

    /** Occurrence counts at which a failure is reported. */
    public static final Set<Integer> reportCounts =
            Set.of(1, 10, 100, 1000, 10_000, 100_000);
    /**
     * Descriptions longer than this are cut, so two failures whose text differs only after
     * character 300 share one counter and one key.
     */
    public static final int maxMessageLength = 300;
    /**
     * A printed stack trace is cut to this many characters before it is attached.
     */
    public static final int maxStackLength = 4000;
    /** Bound on tracked distinct failure keys. */
    public static final int maxTrackedKeys = 1000;

    private final LogSink sink;
    /**
     * Maps each composite key to how many times it has been seen; its size is bounded by clearing
     * it, not by evicting single keys.
     */
    private final Map<String, Integer> occurrences = new HashMap<>();

    public ErrorReporter(LogSink sink) {
        this.sink = sink;
    }

    /** Report a caught error; null-safe for {@code error}. */
    public void reportError(String source, String scope, Throwable error, JsonObject info) {
        String description = describe(error);
        // The same exception reported under a different scope or source gets its own counter.
        int count = countOccurrence(source + "|" + scope + "|" + description);
        // For example, the 1st, 10th and 100th occurrences pass and the 2nd to 9th return here;
        // after the 100000th, that key is never reported again unless the map is cleared.
        if (!reportCounts.contains(count)) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("scope", scope);
        data.addProperty("count", count);
        data.addProperty("message", description);
        // Later reports of the same key carry only the count and message, which keeps repeated
        // reports small.
        if (count == 1) {
            data.addProperty("stack", stackTraceOf(error));
        }
        // Copied last, so an info field named scope, count, message or stack replaces the value
        // set above.
        copyInto(data, info);
        sink.write("error", source, EventCodes.errorEvent, data);
    }

    /** Report a repeating event that is not an exception. */
    public void reportCounted(
            String level, String source, String event, String key, JsonObject info) {
        // A caller-chosen key splits one event into separate counters, for example one counter for
        // each resource that fails.
        int count = countOccurrence(source + "|" + event + "|" + key);
        if (!reportCounts.contains(count)) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        copyInto(data, info);
        sink.write(level, source, event, data);
    }

    private synchronized int countOccurrence(String key) {
        // A new key arriving when 1000 keys are already tracked empties the whole map, so every
        // key restarts at 1 and is reported again on its next occurrence; a key that is already
        // present never triggers the clear.
        if (!occurrences.containsKey(key) && occurrences.size() >= maxTrackedKeys) {
            occurrences.clear();
        }
        int count = occurrences.getOrDefault(key, 0) + 1;
        occurrences.put(key, count);
        return count;
    }

    private static void copyInto(JsonObject target, JsonObject source) {
        if (source == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> field : source.entrySet()) {
            target.add(field.getKey(), field.getValue());
        }
    }

    /**
     * Gives the class name, plus ": message" when a message exists; for example an
     * IllegalStateException with message "x" gives "java.lang.IllegalStateException: x".
     */
    static String describe(Throwable error) {
        if (error == null) {
            return "null";
        }
        String description = error.getMessage() == null
                ? error.getClass().getName()
                : error.getClass().getName() + ": " + error.getMessage();
        return description.length() <= maxMessageLength
                ? description
                : description.substring(0, maxMessageLength);
    }

    /**
     * Returns null for a null error, which Gson stores as a JSON null stack field.
     */
    static String stackTraceOf(Throwable error) {
        if (error == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        error.printStackTrace(new PrintWriter(writer));
        String stack = writer.toString();
        return stack.length() <= maxStackLength ? stack : stack.substring(0, maxStackLength);
    }
}
