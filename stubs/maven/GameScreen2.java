package maven;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Stand-in for the game client's menu screen type (host class): a scene with its own state, which
 * draws its background in the world pass and its stages in the UI pass.
 */
public abstract class GameScreen2 extends Scene {
	private final int state;

	public GameScreen2(int state) {
		this.state = state;
	}

	@Override
	public int getState() {
		return state;
	}

	public abstract void render(SpriteBatch batch, float width, float height);

	public abstract void drawStages(SpriteBatch batch, float width, float height);

	@Override
	public void renderWorld(SpriteBatch batch, float width, float height) {
		render(batch, width, height);
	}

	@Override
	public void renderUi(SpriteBatch batch, float width, float height) {
		drawStages(batch, width, height);
	}
}
