package maven;

/**
 * Stand-in for the game client's mount entry (host class): a mount of the game server's list and
 * whether the player has it or it is free.
 */
public class Mount {
	public String id;
	public boolean have, free;

	public final String getId() {
		return id;
	}
}
