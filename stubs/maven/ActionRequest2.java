package maven;

import java.util.HashMap;

/**
 * Stand-in for the game client's use request (host class): a kind of use and its parameters, sent to
 * the game server.
 */
public class ActionRequest2 extends Packet2 {
	public String kind;
	public HashMap<String, String> params;

	public ActionRequest2(String kind, HashMap<String, String> params) {
		this.kind = kind;
		this.params = new HashMap<>(params);
	}
}
