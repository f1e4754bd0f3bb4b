package maven;

/**
 * Stand-in for the game client's entity update message, from the game server (host class).
 */
public class EntityUpdate extends Packet2 {
	public Attributes snapshot;

	public EntityUpdate() {
		super(27);
	}
}
