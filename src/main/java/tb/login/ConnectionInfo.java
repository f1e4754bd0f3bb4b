/*
 * Carries the strings needed to reach and enter a game world: host, world, credentials, token,
 * session key, character name and client details. It is a plain mutable bean in which each getter
 * returns whatever its setter last stored, with no checks, trimming or defaults.
 */
package tb.login;

public class ConnectionInfo {

    /**
     * Every field starts null and stays null until its setter runs, so callers must handle null
     * for any value not yet set.
     */
    private String host;
    private String world;
    private String token;
    private String sessionKey;
    private String characterName;
    private String username;
    private String password;
    private String client;
    private String version;
    private String platform;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
