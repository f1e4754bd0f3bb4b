package maven;

/**
 * Stand-in for the game client's outfit entry (host class): an outfit of the game server's list,
 * whether the player has it, whether it is free, has an addon and wears it, and whether it can be
 * removed and at what cost.
 */
public class OutfitEntry {
	public String id;
	public boolean have, free, addon, useaddon, removable;
	public int cost;

	public final String getId() {
		return id;
	}
}
