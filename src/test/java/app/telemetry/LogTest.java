/*
 * Starts the static Log once for the class, writing into a temporary directory, beside a local
 * HTTPS LogReceiver, then checks both places a logged line goes. One test reads the newest line of
 * the single .jsonl file under the log directory. The other gives the log a target and a session,
 * shuts it down, and finds the line at the receiver with login, character, level and version
 * added. Both tests share the one started Log, and the second needs the start line from setup to
 * have been held until a target was set.
 */
package app.telemetry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import logreceiver.LogReceiver;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.nio.file.Files;
import java.security.KeyStore;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

class LogTest {

    @TempDir
    static Path dir;
    static LogReceiver receiver;

    @BeforeAll
    static void startLogAndReceiver() throws Exception {
        // The receiver's certificate is made here and is the only one the uploader trusts.
        Path store = dir.resolve("receiver.p12");
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", "changeit",
                "-alias", "receiver", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // A non-zero exit means the store was not written, and every step below would then fail on
        // a missing file.
        assertEquals(0, keytool.waitFor());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same PKCS12 file that holds the receiver's private key is loaded as the trust store,
        // so its certificate is the one anchor.
        trust.init(KeyStore.getInstance(store.toFile(), "changeit".toCharArray()));
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        // Set as the JVM default so HTTPS clients that take the default context after this point
        // accept the receiver's self-signed certificate.
        SSLContext.setDefault(ssl);
        // Port 0 lets the system pick a free port, which is read back when the target URL is
        // built; the token must match the one sent in the session.
        receiver = new LogReceiver(0, "tok-1", store, "changeit".toCharArray(), null);
        Log.logDir = dir.resolve("logs");
        // "1.8" comes back as the shipped version field and "char-1" as the process value inside
        // the start line's data.
        Log.start("1.8", "char-1");
    }

    @AfterAll
    static void stopReceiver() {
        receiver.stop();
    }

    @Test
    void lineLoggedThroughLogLandsInTheRotatingFile() throws Exception {
        // jsonOf takes key, value pairs; the null value is kept as a JSON null rather than
        // dropped, as the data check below shows.
        Log.info("49qiv", "6pr7e", Log.jsonOf("command", "save", "value", null));

        List<Path> files;
        try (Stream<Path> list = Files.list(Log.logDir)) {
            files = list.collect(Collectors.toList());
        }
        assertEquals(1, files.size());
        assertTrue(files.get(0).getFileName().toString().matches("bot-[0-9_-]+\\.jsonl"));
        List<String> lines = Files.readAllLines(files.get(0));
        // The last line is read because the start line written during setup sits above it.
        JsonObject line = JsonParser.parseString(lines.get(lines.size() - 1)).getAsJsonObject();
        assertEquals("49qiv", line.get("source").getAsString());
        // In the file, data stays a nested JSON object, whereas the shipped copy carries it as a
        // string.
        assertEquals("{\"command\":\"save\",\"value\":null}", line.get("data").toString());
        assertTrue(line.get("time").getAsString().endsWith("Z"));
    }

    @Test
    void shutdownShipsTheLinesToTheTargetWithTheLoginAndTheCharacterLabel() {
        Log.setSession(JsonParser.parseString("{\"url\":\"https://localhost:" + receiver.getPort()
                + "/ingest\",\"token\":\"tok-1\"}"), "user-7");
        Log.setSession("Knight", 12);
        Log.info("9o81t", "44put", Log.jsonOf("slot", 1));
        // The receiver is read straight after this with no waiting, so shutdown has to finish the
        // upload before it returns.
        Log.shutdown("panel-closed");

        // Lines are matched on the event, the second argument passed to info.
        JsonObject shipped = receiver.getLines().stream()
                .filter(line -> line.get("event").getAsString().equals("44put")).findFirst().orElseThrow();
        assertEquals("user-7", shipped.get("login").getAsString());
        assertEquals("Knight", shipped.get("character").getAsString());
        assertEquals(12, shipped.get("characterLevel").getAsInt());
        assertEquals("{\"slot\":1}", shipped.get("data").getAsString());
        assertEquals("1.8", shipped.get("version").getAsString());
        // The start line came before the target and was kept for it.
        assertEquals("char-1", JsonParser.parseString(receiver.getLines().get(0).get("data").getAsString())
                .getAsJsonObject().get("process").getAsString());
    }
}
