package maven;

/**
 * Stand-in for the game client's torch (host class), built by EntityType: it burns unless its
 * attributes put it out, and lights a circle around it.
 */
public class TorchEntity extends GameEntity {
	public int radius = 60;
	public boolean flicker = true;

	public final boolean isBurning() {
		return !dead;
	}
}
