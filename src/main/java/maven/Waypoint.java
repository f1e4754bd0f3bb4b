/*
 * Location record with id, name, x, y and map, plus a level and price that default to zero.
 */
package maven;

public class Waypoint {

	public String id;

	public String name;

	public int x;

	public int y;

	public String map;

	public int level = 0;

	public int price = 0;
}
