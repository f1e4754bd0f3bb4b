/*
 * Shows a mission's description text; whatever the player picks, the result only hides the dialog
 * and sends nothing.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

final class MissionMessageDialog extends Dialog{
	private MissionPanel panel;

	MissionMessageDialog(MissionPanel panel, String title, Skin skin)
	{
	    super(title, skin);
	    this.panel = panel;
	}

	@Override
	protected final void result(Object object)
	{
	    this.hide();
	}

}
