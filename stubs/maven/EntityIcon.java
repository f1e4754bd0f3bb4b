package maven;

import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/**
 * Stand-in for the game client's entity icon (host class), an actor that draws an entity type's
 * sprite; it keeps the type and draws nothing.
 */
public class EntityIcon extends Widget {
	private String entity;

	public EntityIcon(String entity, boolean animated) {
		this.entity = entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}
}
