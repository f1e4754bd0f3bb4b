package maven;

/**
 * Stand-in for the game client's light source (host class), added to AmbientLights each frame.
 */
public class Light {
	public final float x, y;
	public final int radius;
	public final boolean flicker;

	public Light(float x, float y, int radius, boolean flicker) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.flicker = flicker;
	}
}
