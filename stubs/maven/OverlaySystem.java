package maven;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.LinkedList;

/**
 * Stand-in for the game client's line overlays (host class): it keeps the lines the server sends
 * and draws none.
 */
public class OverlaySystem {
	private final LinkedList<LineSegment> lines = new LinkedList<>();

	public final void update(float delta) {
	}

	public final void render(SpriteBatch batch, CollisionRect view) {
	}

	public final void add(LineSegment line) {
		lines.add(line);
	}
}
