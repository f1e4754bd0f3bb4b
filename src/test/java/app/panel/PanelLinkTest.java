/*
 * Tests PanelLink and CharProcess from the char's side. A char started with the panel's jar
 * command and given a grant that fails the licence exits with code 0 and logs the reason. A grant
 * plus pings the verifier accepts keep a Session active until the panel reports its session lost
 * or stays silent too long. Messages after the grant reach their show, hide, lang and exit
 * handlers. The longer constructor injects the clock and both verifiers, so the tests control time
 * and signature results.
 */
package app.panel;

import java.io.BufferedReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.lang.Language;
import core.session.Session;

import static org.junit.jupiter.api.Assertions.*;

class PanelLinkTest {

    /**
     * The grant line every test uses; the 30 under "d" is the value getDaysLeft reports once the
     * session is active.
     */
    static final String GRANT = JsonLines.formatPanelMessage("grant",
            new JSONObject().put("u", "7").put("d", 30).put("n", "Knight").put("s", "AA==").put("b", "AA==").put("bs", "AA=="));

    /**
     * Builds a ping in the form dispatch receives, with the name and stamp under "lv"; "g" never
     * changes, so only the injected verifier decides whether it passes.
     */
    static JSONObject ping(String name, long stamp) {
        return new JSONObject().put("t", "ping").put("d", new JSONObject()
                .put("lv", new JSONObject().put("n", name).put("g", "c2ln").put("t", stamp)));
    }

    @Test
    void aPanelStartedFromTheJarStartsCharsThatEndAtAGrantFailingTheLicence(@TempDir Path dir) throws Exception {
        // The property is set so that buildCommand sees a launch from a jar, and finally restores
        // it so other tests in the same JVM see the old value.
        String command = System.getProperty("sun.java.command");
        System.setProperty("sun.java.command", "target/bot-1.8.jar");
        List<String> charCommand;
        try {
            charCommand = CharProcess.buildCommand(1);
        } finally {
            System.setProperty("sun.java.command", command);
        }
        assertEquals(List.of("core.Main", "--char", "1"), charCommand.subList(charCommand.size() - 3, charCommand.size()));

        // The child runs in the temporary directory, so its logs folder is created there; its
        // error stream is discarded so unread output cannot block it.
        Process child = new ProcessBuilder(charCommand).directory(dir.toFile())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // The panel's input stays open: the child ends at the grant, not at the end of its input.
        Writer panel = new OutputStreamWriter(child.getOutputStream(), StandardCharsets.UTF_8);
        panel.write(GRANT + "\n");
        panel.flush();
        assertTrue(child.waitFor(30, TimeUnit.SECONDS));
        panel.close();
        assertEquals(0, child.exitValue());
        // The char writes nothing to standard output, its channel back to the panel, when the
        // grant fails.
        assertEquals("", new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        try (Stream<Path> logs = Files.list(dir.resolve("logs"))) {
            String log = Files.readString(logs.findFirst().orElseThrow());
            assertTrue(log.contains("\"process\":\"char-1\"") && log.contains("\"reason\":\"grant-invalid\""), log);
        }
    }

    @Test
    void verifiedPingsKeepTheCharSessionActiveUntilThePanelFallsSilent() {
        // The clock stays still until the test moves it, and the verifier reads the flag, so each
        // ping's outcome is set before it is sent.
        AtomicLong now = new AtomicLong(1_700_000_000_000L);
        AtomicBoolean signatureValid = new AtomicBoolean(false);
        PanelLink link = new PanelLink(1, new PrintStream(OutputStream.nullOutputStream()), reason -> { }, now::get,
                (name, userId, days, session) -> true, (userId, name, stamp, signature) -> signatureValid.get());
        assertTrue(link.awaitGrant(new BufferedReader(new StringReader(GRANT)), grant -> true, 5_000));
        Session session = new Session();
        session.register(link);
        assertFalse(session.isActive(), "a grant alone");
        link.dispatch(ping("Knight", now.get()));
        assertFalse(session.isActive(), "a ping whose signature fails");

        signatureValid.set(true);
        link.dispatch(ping("Knight", now.get()));
        assertTrue(session.isActive());
        assertEquals(30, session.getDaysLeft());
        link.dispatch(new JSONObject().put("t", "session").put("d", new JSONObject().put("ok", false)));
        assertFalse(session.isActive(), "the panel's session lost");
        link.dispatch(new JSONObject().put("t", "session").put("d", new JSONObject().put("ok", true)));
        assertTrue(session.isActive());

        // Moving exactly SILENT_TIMEOUT_MS past the last verified ping already counts as silence:
        // the limit is reached at equality.
        now.addAndGet(PanelLink.SILENT_TIMEOUT_MS);
        assertFalse(session.isActive(), "no verified ping for too long");
        // A ping stamped one millisecond in the past is still accepted and revives the session.
        link.dispatch(ping("Knight", now.get() - 1));
        assertTrue(session.isActive());
    }

    @Test
    void showHideLangAndExitFromThePanelReachTheirHandlers() throws Exception {
        List<Object> seen = new ArrayList<>();
        CompletableFuture<String> closed = new CompletableFuture<>();
        // This constructor has no clock or verifiers; the close callback completes the future with
        // the exit reason.
        PanelLink link = new PanelLink(1, new PrintStream(OutputStream.nullOutputStream()), closed::complete);
        link.setOnShow(() -> seen.add("show"));
        link.setOnHide(() -> seen.add("hide"));
        // The lang message carries the language's ordinal, while the handler receives the Language
        // itself, as the final list shows.
        link.setOnLang(seen::add);
        BufferedReader panel = new BufferedReader(new StringReader(String.join("\n", GRANT,
                JsonLines.formatPanelMessage("show", null),
                JsonLines.formatPanelMessage("hide", null),
                JsonLines.formatPanelMessage("lang", new JSONObject().put("l", Language.PL.ordinal())),
                JsonLines.formatPanelMessage("exit", new JSONObject().put("reason", "reload")))));
        // awaitGrant takes only the grant line, so startReaders reads the rest from the same
        // reader.
        assertTrue(link.awaitGrant(panel, grant -> true, 5_000));
        link.startReaders(panel);
        // Exit is the last line, so once its reason arrives the show, hide and lang handlers are
        // expected to have run.
        assertEquals("reload", closed.get(10, TimeUnit.SECONDS));
        assertEquals(List.of("show", "hide", Language.PL), seen);
    }
}
