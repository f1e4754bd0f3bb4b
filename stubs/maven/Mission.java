package maven;

/**
 * Stand-in for the game client's battle pass mission (host class), from the game server.
 */
public class Mission {
	public String type;
	public String title;
	public String description;
	public int progress;
	public int goal;
	public int rewardXP;
	public boolean completed;
}
