package maven;

/**
 * Stand-in for the game client's entity removal message, from the game server (host class).
 */
public class EntityRemove extends Packet2 {
	public String id;

	public EntityRemove() {
		super(5);
	}
}
