package maven;

/**
 * Stand-in for one tile of a tile set file (host class): its cell in the sheet, animation, flips,
 * rotation and footstep sound.
 */
public class TileDef {
	public String id, name;
	public float speedMultiplier = 1f;
	public boolean swimmable, flipX, flipY, over;
	public boolean[][] collisionTable;
	public int rotation, x, y, animationFrames;
	public float animationTime;
	public String footstepSound = "";
}
