/*
 * Checks that ErrorReporter throttles repeats: ten identical failures in one scope write entries
 * only at the first and the tenth, the stack appears only in the first, and the tenth carries the
 * count and the caller's extra fields.
 */
package app.telemetry;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ErrorReporterTest {

    @Test
    void failureIsReportedOnItsFirstAndTenthOccurrenceWithTheStackOnlyOnce() {
        List<JsonObject> written = new ArrayList<>();
        ErrorReporter reporter = new ErrorReporter((level, source, event, data) -> written.add(data));
        for (int i = 0; i < 10; i++) {
            reporter.reportError("49qiv", "save", new IllegalStateException("disk full"), Log.jsonOf("slot", 2));
        }
        // The same exception under another scope, with no extra data, counts as new and is written
        // at once.
        reporter.reportError("49qiv", "load", new IllegalStateException("disk full"), null);

        assertEquals(3, written.size());
        assertEquals("java.lang.IllegalStateException: disk full", written.get(0).get("message").getAsString());
        assertTrue(written.get(0).has("stack"));
        assertEquals(10, written.get(1).get("count").getAsInt());
        assertFalse(written.get(1).has("stack"));
        assertEquals(2, written.get(1).get("slot").getAsInt());
        assertEquals("load", written.get(2).get("scope").getAsString());
    }
}
