package maven;

/**
 * Stand-in for the game client's point property (host class), read from an entity's "pos".
 */
public class PointData {
	public float x;
	public float y;
}
