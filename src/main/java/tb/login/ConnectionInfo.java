package tb.login;

/**
 * Plain mutable holder with no checks; each field is null until its setter runs, and the getters
 * return whatever was last set.
 */
public class ConnectionInfo {

    private String host;
    private String world;
    private String token;
    private String sessionKey;
    private String characterName;

    // ----- getters / setters -----
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getWorld() {
        return world;
    }

    public void setWorld(String world) {
        this.world = world;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getCharacterName() {
        return characterName;
    }

    public void setCharacterName(String characterName) {
        this.characterName = characterName;
    }
}
