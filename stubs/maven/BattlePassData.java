package maven;

import java.util.ArrayList;

/**
 * Stand-in for the game client's battle pass season (host class), from the game server.
 */
public class BattlePassData {
	public String seasonName;
	public int level;
	public int currentXP;
	public int nextLevelXP;
	public int daysLeft;
	public int costHallow;
	public boolean hallowed;
	public ArrayList<Mission> missions = new ArrayList<>();
	public ArrayList<RewardEntry> rewards = new ArrayList<>();
}
