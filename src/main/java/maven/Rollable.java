package maven;

/**
 * Something that can be rolling.
 */
public interface Rollable {

	/**
	 * Returns whether this is currently rolling.
	 */
	public boolean isRolling();
}
