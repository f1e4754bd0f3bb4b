package maven;

import java.util.ArrayList;

/**
 * Stand-in for the game client's NPC dialog (host class), from the game server: either the id
 * (prefix and name) of a stored dialog whose choices run the actions in messages, or the messages
 * to show one after another.
 */
public class DialogData {
	public boolean usesId;
	public String prefix;
	public String name;
	public ArrayList<String> messages = new ArrayList<>();
	public boolean interruptable;
}
