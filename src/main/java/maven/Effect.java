/*
 * Base type for a single-tile effect: subclasses draw it either at its default size or at a given
 * width and height. The helpers mirror the drawing inside a fixed 16-pixel tile. Equality, hash
 * and string form all come from the class name and id.
 */
package maven;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Effect {
	private String id;
	private String name;

	private float speedMultiplier;
	private boolean swimmable; 
	private boolean over;
	private boolean[][] mask;

	private boolean flipX;
	private boolean flipY;

	protected int rotation;
	private String footstepSound;

	public Effect(String id, String name, float speedMultiplier, boolean swimmable, boolean[][] mask, boolean flipX, boolean flipY, int rotation, String footstepSound, boolean over) {
		this.id = id;
		this.name = name;
		this.speedMultiplier = speedMultiplier;
		this.swimmable = swimmable;
		this.mask = mask;
		this.flipX = flipX;
		this.flipY = flipY;
		this.rotation = rotation;
		this.footstepSound = footstepSound;
		this.over = over;
	}

	public abstract void draw(SpriteBatch batch, float x, float y);

	public abstract void draw(Batch batch, float x, float y, float width, float height);
	
	protected final float adjustX(float x) {
		return x + (flipX ? 16 : 0);
	}

	protected final float adjustY(float y) {
		return y + (flipY ? 16 : 0);
	}
	
	protected final float flippedWidth() {
		// Shifting ±1 left by 4 gives 16 or -16 px. A negative size mirrors the draw, so adjustX
		// moves the origin one tile right to keep the mirrored image over the same tile.
		return (flipX ? -1 : 1) << 4;
	}

	protected final float flippedHeight() {
		return (flipY ? -1 : 1) << 4;
	}

	public final String getFootstepSound() {
		return footstepSound;
	}
	
	
	/**
	 * Identity is the class plus id only. Speed multiplier, rotation and footstep sound are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		return this.toString().equals(obj.toString());
	}

	@Override
	public int hashCode() {
		// This hashes the same string that equals compares, so equal effects share a hash.
		return toString().hashCode();
	}
	
	@Override
	public String toString() {
		return new StringBuilder(getClass().getName()).append("#").append(id).toString();
	}

}
