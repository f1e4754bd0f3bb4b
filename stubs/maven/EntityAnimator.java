package maven;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Stand-in for the game client's sprite animator (host class): it plays one of the entity type's
 * animations, looping or once, and draws its frame at the entity's position. A type's sheets are
 * loaded the first time one of its entities is drawn; an animation the type lacks falls back to
 * the type's first one.
 */
public class EntityAnimator {
	private final GameEntity owner;
	private String current;
	private boolean looping = true;
	private float time;

	public EntityAnimator(GameEntity owner, Attributes properties) {
		this.owner = owner;
	}

	public final void setAnimation(String id) {
		playLoop(id);
	}

	public final void playLoop(String id) {
		start(id, true);
	}

	public final void play(String id) {
		start(id, false);
	}

	private void start(String id, boolean loop) {
		if (!id.equals(current) || loop != looping) time = 0f;
		current = id;
		looping = loop;
	}

	public final boolean isLooping() {
		return looping;
	}

	public final boolean isPlayingOnce() {
		return !looping;
	}

	public final void update(float delta) {
		time += delta;
	}

	public final void loadProperties(Attributes properties) {
		if (properties.doesPropertyExist("anim")) playLoop(properties.getString("anim", current));
	}

	public final void render(SpriteBatch batch) {
		EntityType type = owner.getSpriteDefinition() != null ? owner.getSpriteDefinition() : owner.getDefinition();
		String id = type.hasAnimation(current) ? current : type.getDefaultAnimationId();
		if (id == null) return;
		type.getAnimation(id).load(type.getTypeName(), owner.getStyle() + 1, type.getImgWidth(), type.getImgHeight());
		batch.draw(type.getFrame(id, owner.getDirection(), time, owner.getStyle()), owner.getScreenX(), owner.getScreenY());
	}
}
