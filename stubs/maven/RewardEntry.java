package maven;

/**
 * Stand-in for the game client's battle pass reward (host class), from the game server: what it
 * gives (an item type id for ITEM), at which pass level, and whether it is unlocked or claimed.
 */
public class RewardEntry {
	public int id;
	public String type;
	public String target;
	public int level;
	public boolean hallowed;
	private String name;
	private int amount;
	private boolean claimed;
	private boolean unlocked;

	public String getName() {
		return name;
	}

	public int getAmount() {
		return amount;
	}

	public boolean getClaimed() {
		return claimed;
	}

	public boolean getUnlocked() {
		return unlocked;
	}
}
