package maven;

/**
 * Stand-in for the game client's error scene (host class): it shows the error's text.
 */
public class ErrorMessage extends MessagePopup {
	public ErrorMessage(String message) {
		super(message);
	}
}
