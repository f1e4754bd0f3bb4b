package maven;

/**
 * Stand-in for the game client's collision rectangle (host class): a position, an offset from it
 * and a size, plus whether it is hard and its name. Entity colliders are in tiles, view and decor
 * boxes in pixels.
 */
public class CollisionRect {
	public float x, y, offsetX, offsetY, width, height;
	public boolean hard = true;
	public String name = "";

	public CollisionRect() {
	}

	public CollisionRect(float x, float y, float offsetX, float offsetY, float width, float height) {
		this.x = x;
		this.y = y;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
	}

	public CollisionRect(CollisionRect other) {
		this(other.x, other.y, other.offsetX, other.offsetY, other.width, other.height);
		this.hard = other.hard;
		this.name = other.name;
	}

	/**
	 * Places the rectangle at (x, y); the offset stays.
	 */
	public final CollisionRect move(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public final float getX() {
		return x;
	}

	public final float getY() {
		return y;
	}

	public final float xWithOffset() {
		return x + offsetX;
	}

	public final float yWithOffset() {
		return y + offsetY;
	}

	public final boolean collidesWith(CollisionRect other) {
		return xWithOffset() < other.xWithOffset() + other.width && other.xWithOffset() < xWithOffset() + width
				&& yWithOffset() < other.yWithOffset() + other.height && other.yWithOffset() < yWithOffset() + height;
	}

	public final boolean collidesWithClient(CollisionRect other) {
		return collidesWith(other);
	}
}
