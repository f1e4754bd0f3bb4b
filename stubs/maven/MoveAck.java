package maven;

/**
 * Stand-in for the game client's move acknowledgement, from the game server (host class).
 */
public class MoveAck extends Packet2 {
	public int id;
	public float x, y;

	public MoveAck() {
		super(20);
	}
}
