package maven;

/**
 * Stand-in for the game client's NPC dialog answer (host class): the action of the chosen reply,
 * sent to the game server.
 */
public class DialogCommand extends Packet2 {
	public String command;

	public DialogCommand(String command) {
		this.command = command;
	}
}
