/*
 * Entity whose property updates can also move it. Location is refreshed from the attributes first,
 * then the animator, and then the shared GameEntity fields and modules.
 */
package maven;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class TexturedEntity extends GameEntity {
	private Texture texture;
	
	public TexturedEntity() {
	}
	
	@Override
	public void loadProperties(final Attributes attributes) {
		// A missing x, y or direction keeps the current tile and facing. direction is an ordinal
		// index into Direction.values().
		this.location.set(attributes.getFloat("x", this.location.getTileX()), attributes.getFloat("y", this.location.getTileY()), Direction.values()[attributes.getInt("direction", this.location.direction.ordinal())]);
		this.animator.loadProperties(attributes);
		super.loadProperties(attributes);
	}
	
	@Override
	public final void renderBody(final SpriteBatch batch) {
		super.renderBody(batch);
	}
}
