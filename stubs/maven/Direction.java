package maven;

/**
 * Stand-in for the game client's facing directions (host enum), in sprite-row order: a four-row
 * sheet holds UP, LEFT, DOWN and RIGHT, and the diagonals fall back to the UP and DOWN rows.
 */
public enum Direction {
	UP, LEFT, DOWN, RIGHT, UP_LEFT, UP_RIGHT, DOWN_LEFT, DOWN_RIGHT;

	public final boolean isDiagonal() {
		return ordinal() >= 4;
	}
}
