/*
 * Feeds ticks to a TickTimer and checks that it writes one summary only when a tick reaches 60 000
 * ms past the window start.
 */
package app.telemetry;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class TickTimerTest {

    @Test
    void windowIsSummedUpByTheTickThatClosesIt() {
        List<JsonObject> written = new ArrayList<>();
        // The writer lambda keeps only the data object of each write.
        TickTimer timer = new TickTimer((level, source, event, data) -> written.add(data));
        timer.recordTick(0, 2.0, false);
        // This 80 ms tick, with its flag set, accounts for the one slow tick and the one failure
        // in the summary.
        timer.recordTick(20_000, 80.0, true);
        timer.recordTick(59_999, 4.0, false);
        assertTrue(written.isEmpty());
        // The closing tick is counted in the window it closes, giving 4 ticks.
        timer.recordTick(60_000, 6.0, false);

        assertEquals(1, written.size());
        JsonObject summary = written.get(0);
        assertEquals(4, summary.get("ticks").getAsInt());
        assertEquals(1, summary.get("slowTicks").getAsInt());
        assertEquals(1, summary.get("failures").getAsInt());
        assertEquals(80.0, summary.getAsJsonObject("totalMs").get("max").getAsDouble());
        // The largest gap is 59 999 − 20 000 = 39 999, which is bigger than the 20 000 and 1 ms
        // gaps.
        assertEquals(39_999.0, summary.getAsJsonObject("gapMs").get("max").getAsDouble());
    }
}
