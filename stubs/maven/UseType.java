package maven;

/**
 * Stand-in for the game client's use kinds of usable items (host enum).
 */
public enum UseType {
	USE
}
