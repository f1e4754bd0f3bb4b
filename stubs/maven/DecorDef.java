package maven;

/**
 * Stand-in for one decor piece of a tile set file (host class): its cells in the sheet, size in
 * tiles, offsets, flips, rotation and animation.
 */
public class DecorDef {
	public String id, name;
	public int width = 1, height = 1, x, y, rotation, offsetX, offsetY, animationFrames;
	public boolean[][] collisionTable;
	public boolean flipX, flipY, roof;
	public float animationTime;
}
