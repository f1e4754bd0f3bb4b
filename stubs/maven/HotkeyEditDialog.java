package maven;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.mmorpg.helmo.tools.Hots;
import com.mmorpg.helmo.tools.QuickUi;

/**
 * Stand-in for the game client's hotkey editor (host class): a window that shows the slot's entry
 * and closes.
 */
public class HotkeyEditDialog extends BaseWindow2 {
	public HotkeyEditDialog(GameScreen screen, int slot, Hots hotkey) {
		super("Hotkey " + (slot + 1), MainGame.getInstance().getSkin(), 1f);
		add(new Label(hotkey == null ? "-" : hotkey.id, getSkin()));
		QuickUi.addCloseButtonToWindow(this);
		pack();
	}
}
