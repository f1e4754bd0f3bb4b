package maven;

/**
 * Stand-in for the game client's entity spawn message (host class): from the game server it carries
 * the entity's attributes; sent by the client with a name, it asks for that entity.
 */
public class EntitySpawn extends Packet2 {
	public Attributes snapshot;
	public String username;

	public EntitySpawn() {
		super(4);
	}

	public EntitySpawn(String username) {
		this();
		this.username = username;
	}
}
