package logreceiver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the log upload endpoint: an https receiver on this machine that takes the
 * gzip NDJSON POSTs with the bearer token, keeps each JSON object line and answers with the
 * ingested and failed counts. A wrong or missing token gets 401. Its certificate comes from a
 * PKCS12 key store made at run time (see the README).
 *
 * <p>{@code java -cp target/bot-1.8.jar logreceiver.LogReceiver PORT TOKEN KEYSTORE PASSWORD}
 */
public final class LogReceiver {

    private final HttpsServer server;
    private final String token;
    private final PrintStream echo;
    private final List<JsonObject> lines = new CopyOnWriteArrayList<>();

    public LogReceiver(int port, String token, Path keyStore, char[] password, PrintStream echo)
            throws Exception {
        this.token = token;
        this.echo = echo;
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The lines received so far, in order. */
    public List<JsonObject> getLines() {
        return lines;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, error("POST only"));
                return;
            }
            if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                answer(exchange, 401, error("bad token"));
                return;
            }
            String body;
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                answer(exchange, 400, error("body is not gzip"));
                return;
            }
            int ingested = 0;
            JsonArray failures = new JsonArray();
            for (String line : body.split("\n")) {
                if (line.isBlank()) continue;
                try {
                    JsonElement parsed = JsonParser.parseString(line);
                    if (!parsed.isJsonObject()) throw new IllegalArgumentException("not an object");
                    lines.add(parsed.getAsJsonObject());
                    if (echo != null) echo.println(line);
                    ingested++;
                } catch (RuntimeException e) {
                    failures.add(error(String.valueOf(e.getMessage())));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("ingested", ingested);
            result.addProperty("failed", failures.size());
            result.add("failures", failures);
            answer(exchange, 200, result);
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void answer(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    public static void main(String[] args) throws Exception {
        LogReceiver receiver = new LogReceiver(Integer.parseInt(args[0]), args[1], Path.of(args[2]),
                args[3].toCharArray(), System.out);
        System.out.println("receiving on https://localhost:" + receiver.getPort() + "/");
    }
}
