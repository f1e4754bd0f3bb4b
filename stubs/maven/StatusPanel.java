package maven;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the game client's character status tab (host class): each value of the game
 * server's player statistics, one "name: value" line each, in name order.
 */
public class StatusPanel extends Table {
	public StatusPanel(MainMenuWindow owner, Skin skin) {
		super(skin);
		top().left();
	}

	public void setData(Packet packet) {
		clearChildren();
		for (Map.Entry<String, String> entry : new TreeMap<>(packet.data).entrySet()) {
			add(new Label(entry.getKey() + ": " + entry.getValue(), getSkin())).left().row();
		}
	}
}
