/*
 * Offer record with an id, a price defaulting to zero and a have flag.
 */
package maven;

public class ShopOffer {
	public String id;
	public int price = 0;
	public boolean have;

}
