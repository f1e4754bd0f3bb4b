package maven;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Stand-in for the game client's scene type (host class): what SceneManager shows, updates and
 * draws. State 1 means in game.
 */
public abstract class Scene {
	public void create() {
	}

	public void update(float delta) {
	}

	public void renderWorld(SpriteBatch batch, float width, float height) {
	}

	public void renderUi(SpriteBatch batch, float width, float height) {
	}

	public void resize(int width, int height) {
	}

	public void dispose() {
	}

	public int getState() {
		return 0;
	}
}
