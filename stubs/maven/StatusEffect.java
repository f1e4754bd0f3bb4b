package maven;

/**
 * Stand-in for the game client's status effect message, from the game server (host class).
 */
public class StatusEffect extends Packet2 {
	public String username;
	public int x, y;

	public StatusEffect() {
		super(22);
	}
}
