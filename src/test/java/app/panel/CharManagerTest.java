package app.panel;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import app.lang.TextKey;
import app.lang.Translator;
import tb.login.ConnectionInfo;
import tb.login.JsonMessage;
import tb.session.Session;

import static org.junit.jupiter.api.Assertions.*;

class CharManagerTest {

    @Test
    void signedInPanelOpensACharReadsItsStatusAndSendsShowHideExit() throws Exception {
        // The test begins behind the sign-in: its own server accepts it.
        HttpServer accepting = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        accepting.createContext("/auth", exchange -> {
            JSONObject grant = new JSONObject().put("u", "7").put("d", 30).put("n", "Knight").put("b", "AA==")
                    .put("lv", new JSONObject().put("n", "Knight").put("g", "AA==").put("t", System.currentTimeMillis()));
            byte[] reply = new JsonMessage("auth", grant).toJson().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        accepting.start();
        String command = System.getProperty("sun.java.command");
        System.setProperty("login.server", "localhost:" + accepting.getAddress().getPort());
        System.setProperty("sun.java.command", FakeChar.class.getName());
        try {
            Session session = new Session();
            session.login(new ConnectionInfo());
            await(session::isReady);
            assertEquals(30, session.getDaysLeft());

            CharManager characters = new CharManager(session, () -> {});
            assertEquals(1, characters.spawn(1));
            // The child reports the grant's name, and the arguments of the command it was started with.
            String profile = Translator.translate(TextKey.STATUS_LEVEL, "Knight", 8) + " - " + Translator.translate(TextKey.STATUS_BOT_OFF);
            await(() -> List.of(new CharManager.Slot(1, profile + "\nHP 90%  ! --char 1 grant ping")).equals(characters.snapshot()));

            characters.showSlot(1);
            characters.hideSlot(1);
            await(() -> characters.snapshot().get(0).label().endsWith("grant ping show hide"));
            characters.closePanelSlot(1);
            await(() -> characters.snapshot().isEmpty());
            assertEquals(0, characters.slotCount());
        } finally {
            accepting.stop(0);
            System.clearProperty("login.server");
            System.setProperty("sun.java.command", command);
        }
    }

    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !condition.get(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
        }
    }
}
