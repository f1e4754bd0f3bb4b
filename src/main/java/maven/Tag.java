/*
 * Two-field record: a string i and an int l that defaults to 1.
 */
package maven;

public class Tag {

	public String i;

	public int l = 1;
}
