package app.panel;

import org.json.JSONObject;

/**
 * The grant a char receives from the panel: user id, days, permission, name,
 * session, the bundle with its signature and keys, and the optional log text.
 */
public final class SessionGrant {

    public String userId;
    public int days;
    public String permission;
    public String name;
    public String session;
    public String bundle;
    public String sigBlock;
    public String encryptionKey;
    public String sessionKey;
    public String logText;

    public JSONObject toJson() {
        return new JSONObject()
                .put("u", userId)
                .put("d", days)
                .put("p", permission == null ? "" : permission)
                .put("n", name)
                .put("s", session)
                .put("b", bundle)
                .put("bs", sigBlock)
                .put("ek", encryptionKey)
                .put("sk", sessionKey)
                .put("l", logText == null ? "" : logText);
    }

    public static SessionGrant fromJson(JSONObject json) {
        SessionGrant grant = new SessionGrant();
        grant.userId = json.optString("u", null);
        grant.days = json.optInt("d", 0);
        grant.permission = json.optString("p", null);
        grant.name = json.optString("n", null);
        grant.session = json.optString("s", null);
        grant.bundle = json.optString("b", null);
        grant.sigBlock = json.optString("bs", null);
        grant.encryptionKey = json.optString("ek", null);
        grant.sessionKey = json.optString("sk", null);
        String logs = json.optString("l", "");
        grant.logText = logs.isEmpty() ? null : logs;
        return grant;
    }
}
