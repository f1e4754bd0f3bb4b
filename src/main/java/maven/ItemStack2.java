/*
 * Item stack data whose durability and quantity default to 1, and whose style and price default to
 * 0.
 */
package maven;

public class ItemStack2 {

	public String id;

	public int color;

	public int durability = 1;

	public int style = 0;

	public int quantity = 1;

	public int price = 0;
}
