package maven;

/**
 * Stand-in for the game client's chat box message (host class): a text the game screen shows.
 */
public class ChatDialog {
	public final String text;

	public ChatDialog(String text, GameScreen dialogs) {
		this.text = text;
	}
}
