package maven;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.mmorpg.helmo.tools.Hots;
import com.mmorpg.helmo.tools.QuickUi;

/**
 * Stand-in for the game client's hotkey editor (host class): a window that shows the slot's entry;
 * the next key pressed while it has the keyboard focus is bound to the slot, Clear unbinds it, and
 * the bar saves the bindings in the prefs.
 */
public class HotkeyEditDialog extends BaseWindow2 {
	public HotkeyEditDialog(final GameScreen screen, final int slot, Hots hotkey) {
		super("Hotkey " + (slot + 1), MainGame.getInstance().getSkin(), 1f);
		add(new Label(hotkey == null ? "-" : hotkey.id, getSkin())).row();
		add(new Label("Press a key to bind it", getSkin())).row();
		TextButton clear = new TextButton("Clear", getSkin());
		clear.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getHotKeys().clearKeyBinding(slot);
				screen.getHotKeys().saveHotkeys();
			}
		});
		add(clear);
		addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.ESCAPE) return false;
				screen.getHotKeys().bindKey(slot, keycode);
				screen.getHotKeys().saveHotkeys();
				remove();
				// the key that binds does not fire the slot too
				event.stop();
				return true;
			}
		});
		QuickUi.addCloseButtonToWindow(this);
		pack();
	}

	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		if (stage != null) stage.setKeyboardFocus(this);
	}
}
