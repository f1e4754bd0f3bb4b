/*
 * Public-field market listing whose id starts at -1; toString renders type, amount and price, e.g.
 * "Item: x  Qtde: 3  Price: 10".
 */
package maven;

public class MarketItem {
	public int id = -1;
	public String uuid;
	public int sale;
	public String itemtype;
	public int amount;
	public long created;
	public int anonymous;
	public int price;
	public int negotiated;
	public String status;
	
	@Override
	public String toString() {
		return "Item: "+itemtype+"  Qtde: "+amount+"  Price: "+price;
	}
}
