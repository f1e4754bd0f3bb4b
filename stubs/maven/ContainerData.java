package maven;

/**
 * Stand-in for the game client's container contents (host class), from the game server: the
 * container's window, its parent's, the item that holds it and the items in it.
 */
public class ContainerData {
	public int windowId;
	public int parentWindowId;
	public int capacity;
	public long containerItemUid;
	public Item[] items;
	public String title;
}
