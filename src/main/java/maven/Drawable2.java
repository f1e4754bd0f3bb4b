package maven;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Sizes and offsets are counted in 16-pixel tiles. Shifting left by 4 converts them to pixels, so
 * tileX=2 gives 32 px.
 */
public abstract class Drawable2 {
	private String name;
	private String label;

	protected int tileX;
	protected int tileY;

	private boolean[][] mask;

	private boolean flipX;
	private boolean flipY;

	public boolean visible;

	protected int depth;

	private int offsetX;
	private int offsetY;

	public Drawable2(String name, String label, int tileX, int tileY, boolean[][] mask, boolean flipX, boolean flipY, int depth, int offsetX, int offsetY, boolean visible) {
		this.name = name;
		this.label = label;
		this.tileX = tileX;
		this.tileY = tileY;
		this.mask = mask;
		this.flipX = flipX;
		this.flipY = flipY;
		this.depth = depth;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.visible = visible;
	}

	public abstract void draw(SpriteBatch batch, float x, float y);

	/**
	 * When flipped, the origin moves by the full width so that the negative width draws over the
	 * same area.
	 */
	protected final float adjustX(float x) {
		return x + (flipX ? tileX<<4 : 0) + (offsetX<<4);
	}

	protected final float adjustY(float y) {
		return y + (flipY ? tileY<<4 : 0) + (offsetY<<4);
	}

	protected final float flippedWidth() {
		// Multiplication binds tighter than the shift: with flipX and tileX=2, (-1*2)<<4 = -32.
		return (flipX ? -1 : 1) * tileX<<4;
	}

	protected final float flippedHeight() {
		return (flipY ? -1 : 1) * tileY<<4;
	}

	protected final float halfWidth() {
		// Integer division truncates toward zero, so one flipped tile gives -16/2 = -8.
		return ((flipX ? -1 : 1) * tileX<<4)/2;
	}

	protected final float halfHeight() {
		return ((flipY ? -1 : 1) * tileY<<4)/2;
	}

	public final CollisionRect getBox(float x, float y) {
		return new CollisionRect(adjustX(x), adjustY(y), 0, 0, flippedWidth(), flippedHeight());
	}
	
	
	/**
	 * Identity is the class plus name only. Label, mask and offsets don't affect equality.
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
