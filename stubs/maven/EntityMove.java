package maven;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for the game client's entity step message (host class): from the game server it moves an
 * entity to a tile; sent by the client it asks to push what stands on a tile.
 */
public class EntityMove extends Packet2 {
	public String id;
	public int tx, ty;
	public int dx, dy;

	public EntityMove() {
		super(31);
	}

	public EntityMove(Vector2 tile, Vector2 dir) {
		this();
		tx = (int) tile.x;
		ty = (int) tile.y;
		dx = (int) dir.x;
		dy = (int) dir.y;
	}
}
