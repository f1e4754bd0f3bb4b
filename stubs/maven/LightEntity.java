package maven;

/**
 * Stand-in for the game client's light source entity (host class), built by EntityType.
 */
public class LightEntity extends GameEntity {
	public boolean flicker;

	public final boolean isLit() {
		return !dead;
	}

	public final int getRadius() {
		return 80;
	}
}
