package maven;

/**
 * Stand-in for the game client's line message, from the game server (host class): a line drawn on
 * the current map, such as a shot, from (sx, sy) to (ex, ey).
 */
public class LinePacket extends Packet2 {
	public LineSegment line;
}
