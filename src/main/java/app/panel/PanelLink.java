package app.panel;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.LongSupplier;
import java.util.function.Predicate;

import maven.LicenseVerifier;

import org.json.JSONObject;

import core.GameVersion;
import tb.bundle.BundleRegistry;
import app.lang.Language;
import app.lang.Translator;
import app.telemetry.Log;

/**
 * The char side of the panel link.
 * <p>
 * The panel writes to the char's stdin; the char answers on the given
 * {@link PrintStream}. The first line must be a verified {@code grant},
 * otherwise the process exits. Afterwards the link closes when the panel's
 * input ends, when it asks the char to exit, or when it stays silent too long.
 * Pings carry a name, a timestamp and a signature, which are verified before
 * the link counts as live.
 */
public final class PanelLink {

    /** Longest accepted age of the last verified panel ping. */
    static final long SILENT_TIMEOUT_MS = 150_000L;

    /** Upper bound on the wait for the panel's grant. */
    private static final long GRANT_TIMEOUT_MS = 30_000L;

    /** Checks a name change carried by a ping against the user id, days and session. */
    interface ProfileVerifier {
        boolean verify(String username, String userId, int daysRemaining, String sessionKey);
    }

    /** Checks a ping's timestamp signature for this user id and name. */
    interface GrantVerifier {
        boolean verify(String userId, String username, long sessionSeconds, String hmacBase64);
    }

    /** Tolerated gap between a ping's timestamp and the char's clock: twelve hours each way. */
    static final long MAX_CLOCK_SKEW_MS = 12L * 60 * 60 * 1000;

    private final int slot;
    private final PrintStream out;
    private final Consumer<String> onClosed;
    private final LongSupplier clock;
    private final ProfileVerifier profileVerifier;
    private final GrantVerifier grantVerifier;

    private volatile SessionGrant grant;
    private volatile boolean sessionOk = true;
    private volatile boolean linked;
    private volatile long lastSeen;
    // The name the panel has proven, and the newest ping stamp accepted for it
    // (older stamps are rejected).
    private volatile String userName;
    private volatile long lastSeq = -1;
    private volatile long lastGrantAt;
    private volatile Runnable onShow = () -> {};
    private volatile Runnable onHide = () -> {};
    private volatile Consumer<Language> onLang = l -> {};

    PanelLink(int slot, PrintStream out, Consumer<String> onClosed) {
        this(slot, out, onClosed, System::currentTimeMillis,
                LicenseVerifier::verifyWithInt, LicenseVerifier::verifyWithLong);
    }

    PanelLink(int slot, PrintStream out, Consumer<String> onClosed, LongSupplier clock,
              ProfileVerifier profileVerifier, GrantVerifier grantVerifier) {
        this.slot = slot;
        this.out = out;
        this.onClosed = onClosed;
        this.clock = clock;
        this.profileVerifier = profileVerifier;
        this.grantVerifier = grantVerifier;
    }

    /** Waits for the panel's {@code grant} (exiting without it), then starts the reader threads. */
    public static PanelLink open(int slot, PrintStream out) {
        PanelLink link = new PanelLink(slot, out, PanelLink::failAndExit);
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        if (!link.awaitGrant(reader, PanelLink::verifyGrant, GRANT_TIMEOUT_MS)) {
            failAndExit("grant-invalid");
        }
        link.startReaders(reader);
        return link;
    }

    /**
     * Reads the handshake line under a deadline. Returns {@code false} when no
     * line arrives, when it is not a grant, or when the verifier rejects it.
     */
    boolean awaitGrant(BufferedReader in, Predicate<SessionGrant> verifyGrant, long timeoutMs) {
        AtomicReference<String> lineRef = new AtomicReference<>();
        Thread readerThread = new Thread(() -> {
            try {
                lineRef.set(in.readLine());
            } catch (IOException ignored) {
                // no grant; the caller handles it
            }
        }, "char-handshake");
        readerThread.setDaemon(true);
        readerThread.start();
        try {
            readerThread.join(timeoutMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        JSONObject msg = JsonLines.parsePanelMessage(lineRef.get());
        if (msg == null || !"grant".equals(msg.optString("t")) || msg.optJSONObject("d") == null) {
            return false;
        }
        SessionGrant candidate = SessionGrant.fromJson(msg.getJSONObject("d"));
        if (!verifyGrant.test(candidate)) {
            return false;
        }
        grant = candidate;
        userName = candidate.name;
        // The handshake counts as the first sign of life for the watchdog.
        linked = true;
        lastSeen = System.currentTimeMillis();
        return true;
    }

    void startReaders(BufferedReader in) {
        Thread reader = new Thread(() -> {
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    JSONObject msg = JsonLines.parsePanelMessage(line);
                    if (msg != null) {
                        dispatch(msg);
                    }
                }
            } catch (IOException ignored) {
                // panel closed
            }
            notifyClosed("panel-closed");
        }, "char-link");
        reader.setDaemon(true);
        reader.start();

        Thread watchdog = new Thread(() -> {
            while (linked) {
                try {
                    Thread.sleep(2_000);
                } catch (InterruptedException e) {
                    return;
                }
                // No message at all from the panel for 30 s means it is gone.
                if (linked && System.currentTimeMillis() - lastSeen > 30_000L) {
                    notifyClosed("panel-silent");
                }
            }
        }, "char-watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
    }

    void dispatch(JSONObject msg) {
        lastSeen = System.currentTimeMillis();
        JSONObject d = msg.optJSONObject("d");
        switch (msg.optString("t")) {
            case "session" -> sessionOk = d != null && d.optBoolean("ok", false);
            case "show" -> onShow.run();
            case "hide" -> onHide.run();
            case "lang" -> {
                if (d != null) {
                    onLang.accept(Language.fromIndex(d.optInt("l", -1), Translator.getLanguage()));
                }
            }
            case "exit" -> notifyClosed(d != null ? d.optString("reason", "panel") : "panel");
            case "ping" -> {
                if (d != null && d.optJSONObject("lv") != null) {
                    applyProfile(d.getJSONObject("lv"));
                }
            }
            default -> { }
        }
    }

    /**
     * Accepts the name and signed timestamp carried by a ping. A new name must
     * pass the profile verifier first; the timestamp must be newer than the last
     * accepted one, close to the char's clock and pass the grant verifier.
     */
    void applyProfile(JSONObject lv) {
        SessionGrant cur = grant;
        String name = lv.optString("n", null);
        String hmac = lv.optString("g", null);
        long stamp = lv.optLong("t", -1);
        long now = clock.getAsLong();
        if (cur == null || name == null || name.isEmpty()
                || hmac == null || hmac.isEmpty() || stamp <= 0
                || Math.abs(now - stamp) > MAX_CLOCK_SKEW_MS) {
            return;
        }
        if (!name.equals(userName)) {
            String session = lv.optString("s", null);
            int days = lv.optInt("d", 0);
            if (!profileVerifier.verify(name, cur.userId, days, session)) {
                return;
            }
            userName = name;
            lastSeq = -1;
            cur.name = name;
            cur.session = session;
            cur.days = days;
        }
        if (stamp > lastSeq && grantVerifier.verify(cur.userId, name, stamp, hmac)) {
            lastSeq = stamp;
            lastGrantAt = now;
        }
    }

    private void notifyClosed(String reason) {
        if (!linked) {
            return;
        }
        linked = false;
        onClosed.accept(reason);
    }

    /**
     * {@code true} while the link is open, the panel reports a valid session and
     * a verified ping arrived within {@link #SILENT_TIMEOUT_MS}.
     */
    public boolean isLinked() {
        long last = lastGrantAt;
        return linked && sessionOk && last > 0
                && clock.getAsLong() - last < SILENT_TIMEOUT_MS;
    }

    public SessionGrant grant() {
        return grant;
    }

    public int slot() {
        return slot;
    }

    public void setOnShow(Runnable onShow) {
        this.onShow = onShow == null ? () -> {} : onShow;
    }

    public void setOnHide(Runnable onHide) {
        this.onHide = onHide == null ? () -> {} : onHide;
    }

    public void setOnLang(Consumer<Language> onLang) {
        this.onLang = onLang == null ? l -> {} : onLang;
    }

    /** Sends a status snapshot to the panel. */
    public void sendStatus(JSONObject status) {
        send("status", status);
    }

    private void send(String type, JSONObject d) {
        synchronized (out) {
            out.println(JsonLines.formatCharMessage(type, d));
            out.flush();
        }
    }

    /**
     * Verifies the grant's license fields and bundle, loads the bundle and
     * starts the log session. Any failure rejects the grant.
     */
    static boolean verifyGrant(SessionGrant grant) {
        try {
            if (grant.userId == null || grant.name == null || grant.bundle == null) {
                return false;
            }
            if (!LicenseVerifier.verifyWithInt(grant.name, grant.userId, grant.days, grant.session)) {
                return false;
            }
            byte[] decoded = Base64.getDecoder().decode(grant.bundle);
            if (!LicenseVerifier.verifyLicense(grant.name, grant.userId,
                    GameVersion.VERSION, "desktop", decoded,
                    grant.encryptionKey, grant.sessionKey, grant.sigBlock)) {
                return false;
            }
            if (!BundleRegistry.load(decoded)) {
                return false;
            }
            Log.setSession(grant.logText == null
                    ? null : JsonParser.parseString(grant.logText), grant.userId);
            Log.info("nfzvn", "kg4kz", Log.jsonOf(
                    "via", "panel",
                    "daysRemaining", grant.days,
                    "permission", grant.permission,
                    "logIngest", grant.logText != null,
                    "logic", BundleRegistry.exists(0) ? "local" : "bundle",
                    "bundleBytes", decoded.length,
                    "bundleClasses", BundleRegistry.bundleSize()));
            return true;
        } catch (RuntimeException e) {
            Log.exception("nfzvn", "char-grant", e);
            return false;
        }
    }

    /** Logs the reason and exits the process. */
    private static void failAndExit(String reason) {
        Log.shutdown(reason);
        System.exit(0);
    }
}
