/*
 * Public-field plot record; id, position, entry point and size start at -1, and rentedUntil starts
 * at 0.
 */
package maven;

public class PlotRecord {
	
	public int id = -1;
	
	public String name;
	public String owner, ownerName, hbUuid;
	public int x = -1;
	public int y = -1;
	public String map;
	
	public int entryX = -1;
	public int entryY = -1;
	
	public int sizeX = -1;
	public int sizeY = -1;
	public long rentedUntil = 0L;


}
