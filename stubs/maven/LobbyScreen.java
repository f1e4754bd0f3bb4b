package maven;

/**
 * Stand-in for the game client's lobby (host class), the character list of an account. It is not
 * rebuilt here: the scene shows nothing.
 */
public class LobbyScreen extends Scene {
	public LobbyScreen(String email) {
	}
}
