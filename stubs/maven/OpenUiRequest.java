package maven;

import java.util.HashMap;

/**
 * Stand-in for the game client's request to open a server window (host class), sent to the game
 * server.
 */
public class OpenUiRequest extends Packet2 {
	public String ui;
	public HashMap<String, String> params;

	public OpenUiRequest(String ui, HashMap<String, String> params) {
		this.ui = ui;
		this.params = params;
	}
}
