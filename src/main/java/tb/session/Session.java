package tb.session;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.UUID;

import org.json.JSONObject;

import app.panel.SessionGrant;
import maven.LicenseVerifier;
import tb.login.ConnectionInfo;
import tb.login.JsonMessage;
import tb.login.LoginRequest;

/**
 * The panel's session with the sign-in server. {@link #login} posts the {@code auth} message of
 * {@link LoginRequest} to the address the "login.server" setting names (this machine by default)
 * and returns at once; the reply then sets either {@link #isLoggedIn} or {@link #hasFailed}.
 * <p>
 * The server answers with a {@link JsonMessage}: {@code auth} accepts the sign-in, its data being
 * the grant the chars receive ({@link SessionGrant#fromJson}) with the server-signed status
 * {@code lv} that the panel's pings pass on; any other type refuses it with {@code data.code}.
 */
public class Session {

    private static final Duration TIMEOUT = Duration.ofSeconds(15);

    private final HttpClient client = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();
    private volatile boolean loggedIn;
    private volatile boolean failed;
    private volatile String lastError;
    private volatile SessionGrant grant;
    private volatile JSONObject status;

    /** Starts a sign-in; an earlier result is cleared first. */
    public void login(ConnectionInfo info) {
        loggedIn = false;
        failed = false;
        lastError = null;
        LoginRequest request = new LoginRequest(info.getUsername(), info.getPassword(), info.getClient(),
                info.getVersion(), UUID.randomUUID().toString(), LicenseVerifier.getFingerprint(),
                info.getPlatform(), null);
        HttpRequest post = HttpRequest.newBuilder(URI.create("http://" + System.getProperty("login.server", "localhost:7172") + "/auth"))
                .timeout(TIMEOUT)
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(request.toMessage().toJson()))
                .build();
        client.sendAsync(post, HttpResponse.BodyHandlers.ofString()).whenComplete((response, error) -> {
            if (error == null) {
                readReply(response.body());
            } else {
                // No answer: no error code, which the panel shows as a timeout.
                failed = true;
            }
        });
    }

    private void readReply(String body) {
        try {
            JsonMessage reply = JsonMessage.fromJson(body);
            JSONObject data = reply.data != null ? reply.data : new JSONObject();
            if ("auth".equals(reply.type)) {
                grant = SessionGrant.fromJson(data);
                status = data.optJSONObject("lv");
                loggedIn = true;
                return;
            }
            // The code is set before the failure, so a caller that sees hasFailed reads it.
            lastError = data.optString("code", null);
        } catch (RuntimeException e) {
            // A reply that is not a message counts as no answer.
        }
        failed = true;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean hasFailed() {
        return failed;
    }

    /** The refusal's error code, returned once and then cleared; null when there was none. */
    public String takeLastError() {
        String error = lastError;
        lastError = null;
        return error;
    }

    /** Days left on the account, from the grant; 0 before a sign-in. */
    public int getDaysLeft() {
        SessionGrant current = grant;
        return current == null ? 0 : current.days;
    }

    /** The grant each char process receives; null before a sign-in. */
    public SessionGrant getGrant() {
        return grant;
    }

    /** True once signed in with a grant, so char processes may be opened. */
    public boolean isReady() {
        return loggedIn && grant != null;
    }

    /** The server-signed status {@code lv} sent with every ping; null before a sign-in. */
    public JSONObject getStatus() {
        return status;
    }
}
