/*
 * Click handler that opens a window titled "Informations" showing the bound entry's getInfo()
 * text, placed on the stage of the owner's window.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.mmorpg.helmo.tools.QuickUi;

final class InfoClickListener extends ClickListener {
	private Item entry;
	private ItemSelectListener owner;

	InfoClickListener(ItemSelectListener owner, Item entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		QuickUi.showErrorWindow("Informations", this.entry.getInfo(), this.owner.window.getStage());
	}
}
