package maven;

/**
 * Stand-in for the game client's map properties update, from the game server (host class).
 */
public class MapDataUpdate extends Packet2 {
	public Element data;

	public MapDataUpdate() {
		super(26);
	}
}
