package maven;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game client's window update (host class), from the game server: the id of the
 * window it is for and its data, or a message for it. An update that names a window class opens it,
 * one with close set closes it.
 */
public class Packet extends Packet2 {
	public String id;
	public Map<String, String> data = new HashMap<>();
	public String window;
	public String msg;
	public boolean close;

	public Packet() {
		super(6);
	}
}
