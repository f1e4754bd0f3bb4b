package app.panel;

import java.io.BufferedReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.json.JSONObject;

import core.SpellRegistry;

/**
 * The char session for tests, behind the licence: a panel link whose grant and pings pass the
 * verifiers the test supplies, registered as SpellRegistry's session, so the bot's tick runs.
 */
public final class LicensedSession {

    public static void open() {
        PanelLink link = new PanelLink(1, new PrintStream(OutputStream.nullOutputStream()), reason -> { },
                System::currentTimeMillis, (name, userId, days, session) -> true, (userId, name, stamp, hmac) -> true);
        String grant = "{\"t\":\"grant\",\"d\":{\"n\":\"tester\",\"u\":\"u-1\"}}";
        if (!link.awaitGrant(new BufferedReader(new StringReader(grant)), g -> true, 5_000)) {
            throw new AssertionError("grant refused");
        }
        JSONObject ping = new JSONObject().put("n", "tester").put("g", "signed").put("t", System.currentTimeMillis());
        link.dispatch(new JSONObject().put("t", "ping").put("d", new JSONObject().put("lv", ping)));
        SpellRegistry.session.register(link);
    }

    public static void close() {
        SpellRegistry.session.register(null);
    }
}
