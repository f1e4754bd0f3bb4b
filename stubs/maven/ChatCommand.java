package maven;

/**
 * Stand-in for the game client's chat line (host class): a text said on a channel, sent to the game
 * server.
 */
public class ChatCommand extends Packet2 {
	public String text;
	public String channel;

	public ChatCommand(String text, String channel) {
		this.text = text;
		this.channel = channel;
	}
}
