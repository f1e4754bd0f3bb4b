package maven;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Sizes and offsets are counted in 16-pixel tiles. Shifting left by 4 converts them to pixels, so
 * width=2 gives 32 px.
 */
public abstract class Drawable2 {
	private String id;
	private String name;

	protected int width;
	protected int height;

	private boolean[][] mask;

	private boolean flipX;
	private boolean flipY;

	public boolean roof;

	protected int rotation;

	private int offsetX;
	private int offsetY;

	public Drawable2(String id, String name, int width, int height, boolean[][] mask, boolean flipX, boolean flipY, int rotation, int offsetX, int offsetY, boolean roof) {
		this.id = id;
		this.name = name;
		this.width = width;
		this.height = height;
		this.mask = mask;
		this.flipX = flipX;
		this.flipY = flipY;
		this.rotation = rotation;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.roof = roof;
	}

	public abstract void draw(SpriteBatch batch, float x, float y);

	/**
	 * When flipped, the origin moves by the full width so that the negative width draws over the
	 * same area.
	 */
	protected final float adjustX(float x) {
		return x + (flipX ? width<<4 : 0) + (offsetX<<4);
	}

	protected final float adjustY(float y) {
		return y + (flipY ? height<<4 : 0) + (offsetY<<4);
	}

	protected final float flippedWidth() {
		// Multiplication binds tighter than the shift: with flipX and width=2, (-1*2)<<4 = -32.
		return (flipX ? -1 : 1) * width<<4;
	}

	protected final float flippedHeight() {
		return (flipY ? -1 : 1) * height<<4;
	}

	protected final float halfWidth() {
		// Integer division truncates toward zero, so one flipped tile gives -16/2 = -8.
		return ((flipX ? -1 : 1) * width<<4)/2;
	}

	protected final float halfHeight() {
		return ((flipY ? -1 : 1) * height<<4)/2;
	}

	public final CollisionRect getBox(float x, float y) {
		return new CollisionRect(adjustX(x), adjustY(y), 0, 0, flippedWidth(), flippedHeight());
	}
	
	
	/**
	 * Identity is the class plus id only. Name, mask and offsets don't affect equality.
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
		return new StringBuilder(getClass().getName()).append("#").append(id).toString();
	}
}
