package maven;

/**
 * Stand-in for the game client's full map properties message, from the game server (host class).
 */
public class MapDataFull extends Packet2 {
	public Element data;

	public MapDataFull() {
		super(36);
	}
}
