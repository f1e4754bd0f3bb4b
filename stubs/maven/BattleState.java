package maven;

/**
 * Stand-in for the game client's battle state type (host class): while one is current, the player
 * is in a battle and may not log out.
 */
public class BattleState {
	public boolean blocksLogout() {
		return true;
	}
}
