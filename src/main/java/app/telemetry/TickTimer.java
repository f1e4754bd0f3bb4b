/*
 * Collects tick durations, and the gaps between tick timestamps, into a window that opens at the
 * first recorded tick. Once a tick arrives at least windowMs after the window start, it writes one
 * summary through the LogSink and starts a new window at that tick. Each summary holds the tick
 * count, p50, p90 and max of durations and gaps, the number of ticks over 50 ms and the failure
 * count. recordTick is synchronized, so all window state changes happen under the instance lock.
 */
package app.telemetry;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Aggregates the per-tick script cost over fixed windows and emits a summary.
 */
public final class TickTimer {

    public static final long defaultWindowMs = 60_000L;
    /** A tick slower than this is counted as slow. */
    public static final double slowTickMs = 50.0;

    private final LogSink sink;
    private final long windowMs;

    /**
     * -1 marks that no tick has been recorded yet.
     */
    private long windowStartMs = -1;
    private long lastTickMs = -1;
    private List<Double> tickDurations = new ArrayList<>();
    private List<Double> tickGaps = new ArrayList<>();
    private int failures;

    public TickTimer(LogSink sink) {
        this(sink, defaultWindowMs);
    }

    public TickTimer(LogSink sink, long windowMs) {
        this.sink = sink;
        this.windowMs = windowMs;
    }

    /** Record one tick's {@code durationMs} cost observed at {@code atMs}. */
    public synchronized void recordTick(long atMs, double durationMs, boolean failed) {
        if (windowStartMs < 0) {
            windowStartMs = atMs;
        }
        // The gap is measured from the previous tick; ticks at 1000 and 1250 add 250.
        if (lastTickMs >= 0) {
            tickGaps.add((double) (atMs - lastTickMs));
        }
        lastTickMs = atMs;
        tickDurations.add(durationMs);
        if (failed) {
            failures++;
        }
        // For example, with the window starting at 0 and windowMs 60000, a tick at 60000 closes
        // it; that tick's duration belongs to the closing window.
        if (atMs - windowStartMs >= windowMs) {
            emit(atMs);
        }
    }

    private void emit(long atMs) {
        JsonObject data = new JsonObject();
        data.addProperty("ticks", tickDurations.size());
        data.add("totalMs", percentiles(tickDurations));
        data.addProperty("slowTicks",
                tickDurations.stream().filter(duration -> duration > slowTickMs).count());
        data.add("gapMs", percentiles(tickGaps));
        data.addProperty("failures", failures);
        sink.write("info", EventCodes.SourceCodes.tickScope, EventCodes.tickEvent, data);
        // The closing tick anchors the new window, so the next gap is measured from it.
        windowStartMs = atMs;
        lastTickMs = atMs;
        tickDurations = new ArrayList<>();
        tickGaps = new ArrayList<>();
        failures = 0;
    }

    private static JsonObject percentiles(List<Double> values) {
        List<Double> sorted = new ArrayList<>(values);
        Collections.sort(sorted);
        JsonObject summary = new JsonObject();
        summary.addProperty("p50", round1(percentile(sorted, 0.5)));
        summary.addProperty("p90", round1(percentile(sorted, 0.9)));
        summary.addProperty("max", round1(percentile(sorted, 1)));
        return summary;
    }

    /**
     * Nearest rank by floor: with 10 values, 0.9 picks index 9, the max, and 0.5 picks index 5. An
     * empty list gives null, written as JSON null, which is the case for gaps when a window had
     * only one tick.
     */
    private static Double percentile(List<Double> sorted, double fraction) {
        if (sorted.isEmpty()) {
            return null;
        }
        return sorted.get(
                Math.min(sorted.size() - 1, (int) Math.floor(fraction * sorted.size())));
    }

    /**
     * Rounds to one decimal place: 12.34 gives 12.3, and null stays null.
     */
    private static Double round1(Double value) {
        return value == null ? null : Math.round(value * 10.0) / 10.0;
    }
}
