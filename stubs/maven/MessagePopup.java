package maven;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Stand-in for the game client's message scene (host class): it shows one line of text.
 */
public class MessagePopup extends Scene {
	private final String message;
	private BitmapFont font;

	public MessagePopup(String message) {
		this.message = message;
	}

	@Override
	public void create() {
		font = new BitmapFont();
	}

	@Override
	public void renderUi(SpriteBatch batch, float width, float height) {
		font.draw(batch, message, 20f, height / 2f);
	}

	@Override
	public void dispose() {
		font.dispose();
	}
}
