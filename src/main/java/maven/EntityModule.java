/*
 * Base for pluggable entity behaviour. Every hook does nothing by default, and GameEntity calls
 * these hooks on its modules during update, property loading, rendering and event handling. A true
 * from preRender makes the entity skip drawing its own body.
 */
package maven;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class EntityModule {
	protected GameEntity owner;
	
	public EntityModule(final GameEntity owner) {
		this.owner = owner;
	}
	
	public void loadProperties(final Attributes properties) {
	}
	
	public void update(final float delta) {
	}
	
	public boolean preRender(final SpriteBatch graphics, final boolean renderedCustom) {
		return false;
	}
	
	public boolean postRender(final SpriteBatch graphics, final boolean renderedCustom) {
		return false;
	}
	
	/**
	 * Draws the owner's frame for this animation at its current facing, style and time, at the
	 * location's pixel position.
	 */
	protected final void drawAnimation(final SpriteBatch graphics, final String animation, final float animTime) {
		graphics.draw(this.owner.getDefinition().getFrame(animation, this.owner.getLocation().getDirection(), animTime, this.owner.getStyle()), this.owner.getLocation().getX(), this.owner.getLocation().getY());
	}
	
	public boolean handleEvent(final String eventName) {
		return false;
	}
}
