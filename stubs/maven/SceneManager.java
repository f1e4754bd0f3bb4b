package maven;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Stand-in for the game client's scene switcher (host class): one current scene, replaced by
 * setScene (show is the same).
 */
public class SceneManager {
	private Scene current;

	public final void setScene(Scene scene) {
		if (current != null) current.dispose();
		current = scene;
		scene.create();
	}

	public final void show(Scene scene) {
		setScene(scene);
	}

	public final Scene getCurrent() {
		return current;
	}

	public final int getState() {
		return current == null ? 0 : current.getState();
	}

	public final void update(float delta) {
		current.update(delta);
	}

	public final void renderWorld(SpriteBatch batch, float width, float height) {
		current.renderWorld(batch, width, height);
	}

	public final void renderUi(SpriteBatch batch, float width, float height) {
		current.renderUi(batch, width, height);
	}

	public final void resize(int width, int height) {
		if (current != null) current.resize(width, height);
	}
}
