/*
 * Shop entry with an id, a cost defaulting to zero, a have flag and a description.
 */
package maven;

public class ShopItem {

	public String id;

	public int cost = 0;

	public boolean have;

	public String description;
}
