package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * Stand-in for the game client's local window (host class): a scene2d window, scaled by the UI zoom
 * unless told not to, that MainGame tells of screen resizes while it is registered.
 */
public class BaseWindow2 extends Window {
	private boolean applyAutoScale = true;

	public BaseWindow2(String title, Skin skin, float scale) {
		super(title, skin);
		setScale(scale);
	}

	public void setApplyAutoScale(boolean applyAutoScale) {
		this.applyAutoScale = applyAutoScale;
	}

	public void resize(int width, int height) {
		if (applyAutoScale) setScale(MainGame.getInstance().getPrefs().getZoomUi());
	}

	public void centerOnScreen() {
		setPosition((Gdx.graphics.getWidth() - getWidth()) / 2f, (Gdx.graphics.getHeight() - getHeight()) / 2f);
	}
}
