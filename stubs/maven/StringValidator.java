package maven;

/**
 * Stand-in for the game client's text check (host class).
 */
public final class StringValidator {
	/**
	 * True when the text is at most maxLength long and every character is one of allowed.
	 */
	public static boolean isStringValid(String text, String allowed, int maxLength) {
		if (text.length() > maxLength) return false;
		for (int i = 0; i < text.length(); i++) {
			if (allowed.indexOf(text.charAt(i)) < 0) return false;
		}
		return true;
	}
}
