/*
 * Checks RotatingLogger's rollover and pruning under a fixed UTC clock, so the new launch file has
 * a predictable name.
 */
package app.telemetry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

class RotatingLoggerTest {

    @TempDir
    Path dir;

    @Test
    void fullFileRollsOverToAPartAndTheOldestFilesArePruned() throws Exception {
        // Three older launch files plus a file that does not match the bot-*.jsonl pattern;
        // pruning has to leave that one alone.
        for (String old : List.of("bot-2000-01-01_00-00-00.jsonl", "bot-2000-01-02_00-00-00.jsonl",
                "bot-2000-01-03_00-00-00.jsonl", "notes.txt")) {
            Files.writeString(dir.resolve(old), "{}\n");
        }
        Clock clock = Clock.fixed(Instant.parse("2024-05-06T07:08:09Z"), ZoneOffset.UTC);
        // With a limit of 200 and three kept launches, the second 60-character line ends up in a
        // _part2 file, and the oldest launch, 2000-01-01, is deleted.
        RotatingLogger logger = new RotatingLogger(dir, clock, ZoneOffset.UTC, 200, 3, null);
        logger.write("info", "49qiv", "6pr7e", Log.jsonOf("command", "x".repeat(60)));
        logger.write("info", "49qiv", "6pr7e", Log.jsonOf("command", "y".repeat(60)));

        // The new launch is the third of three kept files; its own parts are not pruned.
        try (Stream<Path> files = Files.list(dir)) {
            // Names are sorted because Files.list gives no order.
            assertEquals(List.of("bot-2000-01-02_00-00-00.jsonl", "bot-2000-01-03_00-00-00.jsonl",
                    "bot-2024-05-06_07-08-09.jsonl", "bot-2024-05-06_07-08-09_part2.jsonl", "notes.txt"),
                    files.map(file -> file.getFileName().toString()).sorted().collect(Collectors.toList()));
        }
        // After the rollover, currentFile points at the part file that took the second line.
        assertTrue(Files.readString(logger.currentFile()).contains("yyyy"));
    }
}
