package maven;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Effect {
	private String name;
	private String label;

	private float duration;
	private boolean repeats; 
	private boolean persistent;
	private boolean[][] mask;

	private boolean flipX;
	private boolean flipY;

	protected int layer;
	private String tag;

	public Effect(String name, String label, float duration, boolean repeats, boolean[][] mask, boolean flipX, boolean flipY, int layer, String tag, boolean persistent) {
		this.name = name;
		this.label = label;
		this.duration = duration;
		this.repeats = repeats;
		this.mask = mask;
		this.flipX = flipX;
		this.flipY = flipY;
		this.layer = layer;
		this.tag = tag;
		this.persistent = persistent;
	}

	public abstract void draw(SpriteBatch batch, float x, float y);

	public abstract void draw(Batch batch, float x, float y, float width, float height);
	
	/**
	 * Effects always span one 16-pixel tile. A flip shifts the origin by 16 so the -16 width
	 * mirrors within that tile.
	 */
	protected final float adjustX(float x) {
		return x + (flipX ? 16 : 0);
	}

	protected final float adjustY(float y) {
		return y + (flipY ? 16 : 0);
	}
	
	protected final float flippedWidth() {
		// With flipX this gives -1<<4 = -16, otherwise 16.
		return (flipX ? -1 : 1) << 4;
	}

	protected final float flippedHeight() {
		return (flipY ? -1 : 1) << 4;
	}

	public final String getTag() {
		return tag;
	}
	
	
	/**
	 * Identity is the class plus name only. Duration, layer and tag are ignored.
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
		return toString().hashCode();
	}
	
	@Override
	public String toString() {
		return new StringBuilder(getClass().getName()).append("#").append(name).toString();
	}

}
