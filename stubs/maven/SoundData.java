package maven;

/**
 * Stand-in for the game client's sound entry (host class). It is ImageRef (path, x, y) with the id
 * an entity's JSON gives its sounds.
 */
public class SoundData extends ImageRef {
	public String id;
}
