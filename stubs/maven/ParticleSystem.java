package maven;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.LinkedList;

/**
 * Stand-in for the game client's particle effects (host class): it keeps the particles the server
 * sends and draws none.
 */
public class ParticleSystem {
	private final LinkedList<Looktype> particles = new LinkedList<>();

	public final void update(float delta) {
	}

	public final void render(SpriteBatch batch, CollisionRect view) {
	}

	public final void addAll(LinkedList<Looktype> list) {
		particles.addAll(list);
	}

	public final void applyMapData(Element map) {
	}
}
