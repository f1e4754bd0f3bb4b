/*
 * Rectangle in float coordinates whose origin defaults to zero.
 */
package maven;

public class FloatRect {

	public float x = 0;

	public float y = 0;

	public float width;

	public float height;
}
