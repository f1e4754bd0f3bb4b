package maven;

/**
 * Stand-in for one animation of an entity type file (host class): its sheet, rows and timing.
 */
public class AnimationData {
	public String id;
	public String fileName = "";
	public int numberOfDirections = 1;
	public float totalRuntime;
	public boolean looping = true;
}
