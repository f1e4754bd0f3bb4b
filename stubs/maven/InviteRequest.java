package maven;

/**
 * Stand-in for the game client's target message (host class): sent by the client it asks to target
 * (tag true) or drop an entity in a mode; the game server answers with the same message.
 */
public class InviteRequest extends Packet2 {
	public String id;
	public boolean tag;
	public int mode;

	public InviteRequest(String id, boolean tag, int mode) {
		super(24);
		this.id = id;
		this.tag = tag;
		this.mode = mode;
	}
}
