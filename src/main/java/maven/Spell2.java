/*
 * Spell definition with defaults: type "0", no mana or soul points, level and magic 1, range 7,
 * both cooldowns 2, and an empty vocations array.
 */
package maven;

public class Spell2 {

	public String name;

	public String group;

	public String type = "0";

	public int mana = 0;

	public int level = 1;

	public int magic = 1;

	public int range = 7;

	public int soulpoints = 0;

	public int cooldown = 2;

	public int groupcooldown = 2;

	public int[] vocations = new int[] { };

	public boolean target = false;

	public boolean args = false;
}
