package maven;

/**
 * Stand-in for the game client's constants (host class): the width, in chunks, of the square kept
 * loaded around the player.
 */
public final class GameConstants {
	public static final int NUM_OF_CHUNKS_WIDE = 5;
}
