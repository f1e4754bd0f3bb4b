package maven;

/**
 * Stand-in for the game client's battle-pass mission (host class): its type, texts, progress
 * towards its goal, the experience it rewards and whether it is completed.
 */
public class Mission {
	public String type, title, description;
	public int progress, goal, rewardXP;
	public boolean completed;
}
