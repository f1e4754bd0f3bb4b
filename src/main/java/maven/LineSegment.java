/*
 * Integer segment from start point sx, sy to end point ex, ey, tagged with a type.
 */
package maven;

public class LineSegment {

	public int type;
	
	public int sx;
	
	public int sy;
	
	public int ex;
	
	public int ey;
}
