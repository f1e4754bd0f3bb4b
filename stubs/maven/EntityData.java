package maven;

/**
 * Stand-in for the game client's entity type file (host class), shared/entities/&lt;folder&gt;&lt;type&gt;.json,
 * read by EntityType with libGDX Json.
 */
public class EntityData {
	public String icon;
	public int numberOfStyles = 1;
	public boolean hittable;
	public boolean blockWalkAlone;
	public boolean showHealthBar;
	public int maxHealth;
	public float speed;
	public int experience;
	public int charm;
	public String footstepSound = "";
	public int footstepOffsetX, footstepOffsetY;
	public int offsetX, offsetY;
	public int displaceY;
	public float drawOrderOffsetY;
	public int imgWidth = 16;
	public int imgHeight = 16;
	public CollisionRect[] collisionRects = new CollisionRect[0];
	public AnimationData[] animations = new AnimationData[0];
	public SoundData[] sounds;
}
