package maven;

/**
 * Stand-in for one use animation of an item file (host class): its sheet and timing.
 */
public class UsableAnimationData {
	public String fileName = "";
	public int width = 16, height = 16;
	public float totalRuntime;
}
