package maven;

/**
 * Stand-in for the game client's item instance (host class): which item type it is.
 */
public class Item {
	public String id;
}
