package maven;

/**
 * Stand-in for the game client's session data (host class).
 */
public class SessionData {
}
