/*
 * Running totals kept as longs, covering exp, gold, damage by element, mana, life, income and
 * expense. It also holds three maps from string keys to long values, created empty so callers can
 * add to them directly.
 */
package maven;

import java.util.HashMap;

public class Statistics {

	public long init = 0;

	public long exp = 0;

	public long gold = 0;

	public long damage = 0;

	public long fire = 0;

	public long ice = 0;

	public long earth = 0;

	public long death = 0;

	public long holy = 0;

	public long energy = 0;

	public long physical = 0;

	public long mana = 0;

	public long life = 0;

	public long income = 0;

	public long expense = 0;

	public HashMap<String, Long> itemQtde = new HashMap<String, Long>();

	public HashMap<String, Long> mobQtde = new HashMap<String, Long>();

	public HashMap<String, Long> suppliesQtde = new HashMap<String, Long>();

	public Statistics() {
	}

	/**
	 * Sets only init and exp; every other total starts at zero.
	 */
	public Statistics(long init, long exp) {
		this.init = init;
		this.exp = exp;
	}
}
