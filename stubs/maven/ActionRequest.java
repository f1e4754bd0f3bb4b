package maven;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game client's window request (host class): the id of the window that sends it,
 * an action and its data, sent to the game server.
 */
public class ActionRequest extends Packet2 {
	public String id;
	public String action;
	public HashMap<String, String> data;

	public ActionRequest(String id, String action, Map<String, String> data) {
		this.id = id;
		this.action = action;
		this.data = new HashMap<>(data);
	}
}
