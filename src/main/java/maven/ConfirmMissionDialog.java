/*
 * Asks the player to confirm one mission action; when the result is true it sends the stored id
 * and action through the panel.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

final class ConfirmMissionDialog extends Dialog{
	private MissionPanel panel;
	private String missionId, action;
	ConfirmMissionDialog(MissionPanel panel, String title, Skin skin, String windowStyleName, String missionId, String action)
	{
	    super(title, skin, windowStyleName);
	    this.panel = panel;
	    this.missionId=missionId;
	    this.action=action;
	}
	@Override
	public final void result(Object object)
	{
		// Buttons and keys must register Boolean values, or this cast fails.
		boolean confirmed = (Boolean)object;
		if(confirmed)
		{
			panel.sendAction(missionId, action);
		}
	    this.remove();
	}

}
