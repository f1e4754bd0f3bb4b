package app.telemetry;

import com.google.gson.JsonObject;

/**
 * Writes one structured log record.
 */
public interface LogSink {

    void write(String level, String source, String event, JsonObject data);
}
