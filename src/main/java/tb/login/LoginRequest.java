/*
 * Gathers the fields of an auth request and turns them into the data object of a JsonMessage whose
 * type is "auth".
 */
package tb.login;

import org.json.JSONObject;

public class LoginRequest {
    public final String username;
    public final String password;
    public final String game;
    public final String version;
    public final String nonce;
    public final String integrity;
    public final String platform;
    public final String encryptionKey;  // sent as "ek" only when present

    public LoginRequest(String username, String password, String game, String version,
                        String nonce, String integrity, String platform, String encryptionKey) {
        this.username = username;
        this.password = password;
        this.game = game;
        this.version = version;
        this.nonce = nonce;
        this.integrity = integrity;
        this.platform = platform;
        this.encryptionKey = encryptionKey;
    }


    // Build JSON data object for "auth"
    public JSONObject toJsonObject() {
        JSONObject data = new JSONObject();

        // Null fields are sent as empty strings, so all seven of these keys are always present in
        // the result.
        data.put("username", username != null ? username : "");
        data.put("password", password != null ? password : "");
        data.put("game", game != null ? game : "");
        data.put("version", version != null ? version : "");

        data.put("nonce", nonce != null ? nonce : "");
        data.put("integrity", integrity != null ? integrity : "");
        data.put("platform", platform != null ? platform : "");

        // Unlike the other fields, ek is left out entirely when the key is null or empty.
        if (encryptionKey != null && !encryptionKey.isEmpty()) {
            data.put("ek", encryptionKey);
        }

        return data;
    }

    /**
     * Each call builds a new data object from the final fields, so repeated calls give equal
     * content.
     */
    public JsonMessage toMessage() {
        return new JsonMessage("auth", toJsonObject());
    }
}
