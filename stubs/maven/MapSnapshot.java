package maven;

/**
 * Stand-in for the game client's world snapshot (host class), from the game server: the map's
 * properties, the chunks to load, the entity layers and the light levels.
 */
public class MapSnapshot extends Packet2 {
	public float value;
	public Element mapData;
	public MapFile[] chunks = new MapFile[0];
	public MapLayer[] layers = new MapLayer[0];
	public boolean fullReload;
	public int ambientLight = -1, areaLight;

	public MapSnapshot() {
		super(3);
	}
}
