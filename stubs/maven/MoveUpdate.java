package maven;

/**
 * Stand-in for the game client's entity move or teleport message, from the game server (host class).
 */
public class MoveUpdate extends Packet2 {
	public String username;
	public boolean newMap, death;
	public float x, y;
	public int direction;
	public int ambientLight = -1, areaLight;

	public MoveUpdate() {
		super(10);
	}
}
