/*
 * Runs LogShipper synchronously. The clock reads the test's now field. The sender records each
 * request and answers at once with the next queued status, or 200 when the queue is empty. The
 * tests cover a 401 that stops shipping until a different token is set, a 503 resent with the same
 * lines after the backoff, and label markers that add a character name and level to later lines.
 */
package app.telemetry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.zip.GZIPInputStream;

import static org.junit.jupiter.api.Assertions.*;

class LogShipperTest {

    /**
     * A field rather than a local, so the clock lambda sees each change a test makes.
     */
    long now = 1_000_000L;
    final Deque<Integer> answers = new ArrayDeque<>();
    final List<LogShipper.SendRequest> sent = new ArrayList<>();
    final LogShipper shipper;

    LogShipperTest() {
        LogShipper.Config config = new LogShipper.Config();
        config.clock = () -> now;
        config.sender = (request, callback) -> {
            sent.add(request);
            // The callback runs inside the send call, so the shipper already has the answer when
            // flush or tick returns.
            callback.accept(new LogShipper.SendResponse(answers.isEmpty() ? 200 : answers.poll(), "{}", null));
        };
        shipper = new LogShipper(config);
        shipper.setTarget(target("tok-1"), "user-7");
    }

    static JsonObject target(String token) {
        return JsonParser.parseString("{\"url\":\"https://localhost:8443/ingest\",\"token\":\"" + token + "\"}")
                .getAsJsonObject();
    }

    static String line(String source, String event, String data) {
        return "{\"time\":\"2024-01-01T00:00:00.000Z\",\"level\":\"info\",\"source\":\"" + source
                + "\",\"event\":\"" + event + "\",\"data\":" + data + "}\n";
    }

    static List<JsonObject> linesOf(LogShipper.SendRequest request) {
        // Bodies are gzip-compressed, newline-separated JSON; unzipping and splitting gives one
        // object per shipped line to compare.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(request.body))) {
            List<JsonObject> lines = new ArrayList<>();
            for (String text : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                lines.add(JsonParser.parseString(text).getAsJsonObject());
            }
            return lines;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void unauthorizedAnswerStopsTheTargetUntilTheTokenChanges() {
        answers.add(401);
        shipper.addLine(line("9o81t", "44put", "{}"));
        shipper.flush();
        assertEquals(LogShipper.State.REJECTED, shipper.getState());

        // Setting the same token again does not lift the rejection: nothing is sent.
        shipper.setTarget(target("tok-1"), "user-7");
        shipper.addLine(line("9o81t", "44put", "{}"));
        shipper.flush();
        assertEquals(1, sent.size());

        shipper.setTarget(target("tok-2"), "user-7");
        shipper.addLine(line("9o81t", "44put", "{}"));
        shipper.flush();
        assertEquals(2, sent.size());
        assertEquals("tok-2", sent.get(1).token);
    }

    @Test
    void serverErrorIsRetriedAfterTheBackoffWithTheSameLines() {
        answers.add(503);
        shipper.addLine(line("9o81t", "44put", "{\"slot\":1}"));
        shipper.flush();
        // One millisecond before initialRetryMs, tick must not resend; at exactly that delay it
        // must.
        now += LogShipper.initialRetryMs - 1;
        shipper.tick();
        assertEquals(1, sent.size());

        now += 1;
        shipper.tick();
        assertEquals(2, sent.size());
        assertEquals(linesOf(sent.get(0)), linesOf(sent.get(1)));
        assertTrue(shipper.isIdle());
    }

    @Test
    void labelMarkerNamesTheLinesAfterItAndAMarkerWithoutNameClearsIt() {
        String marker = EventCodes.SourceCodes.sourceName;
        shipper.addLine(line("9o81t", "a", "{}"));
        // This marker's data sets the name and level added to each following line until another
        // marker from the label source.
        shipper.addLine(line(marker, EventCodes.labelEvent, "{\"name\":\"Knight\",\"level\":12}"));
        shipper.addLine(line("9o81t", "b", "{}"));
        // Only the label source's marker counts.
        shipper.addLine(line("9o81t", EventCodes.labelEvent, "{\"name\":\"Other\"}"));
        shipper.addLine(line(marker, EventCodes.labelEvent, "{\"name\":null,\"level\":null}"));
        shipper.addLine(line("9o81t", "c", "{}"));
        shipper.flush();

        List<JsonObject> lines = linesOf(sent.get(0));
        // Markers are shipped as lines too, so index 0 comes before any label and line b is at
        // index 2.
        assertTrue(lines.get(0).get("character").isJsonNull());
        assertEquals("Knight", lines.get(2).get("character").getAsString());
        assertEquals(12, lines.get(3).get("characterLevel").getAsInt());
        // The marker with null name and level clears the character, but the login from setTarget
        // stays.
        assertTrue(lines.get(5).get("character").isJsonNull());
        assertEquals("user-7", lines.get(5).get("login").getAsString());
    }
}
